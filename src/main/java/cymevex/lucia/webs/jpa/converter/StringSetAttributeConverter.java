/*
 * Stores a set of strings as a JSON text column.
 */
package cymevex.lucia.webs.jpa.converter;

public class StringSetAttributeConverter extends SetAttributeConverter<String> {

	public StringSetAttributeConverter() {
		super(String[].class);
	}

}
