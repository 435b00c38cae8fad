/*
 * Prints a start banner to standard output and does nothing else.
 */
package cymevex.lucia.webs;

public class LuciaWebsExecuter {

	public static void main(String[] args) {
		System.out.println("## Execute Lucia Webs ...............");
	} 
}
