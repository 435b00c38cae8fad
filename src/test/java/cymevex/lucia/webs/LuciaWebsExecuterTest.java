/*
 * Checks that main prints exactly its banner line, by capturing System.out.
 */
package cymevex.lucia.webs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LuciaWebsExecuterTest {

	@Test
	void mainPrintsItsBanner() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			LuciaWebsExecuter.main(new String[0]);
		} finally {
			// Restored in finally, so a throwing main does not leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		assertEquals("## Execute Lucia Webs ...............", printed.toString().trim());
	}

}
