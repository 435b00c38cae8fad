/*
 * Stores a list of strings as a JSON text column.
 */
package cymevex.lucia.webs.jpa.converter;

public class StringListAttributeConverter extends ListAttributeConverter<String> {

	public StringListAttributeConverter() {
		super(String[].class);
	}

}
