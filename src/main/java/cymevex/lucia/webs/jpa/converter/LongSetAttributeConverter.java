/*
 * Stores a set of Long values as a JSON text column.
 */
package cymevex.lucia.webs.jpa.converter;

public class LongSetAttributeConverter extends SetAttributeConverter<Long> {

	public LongSetAttributeConverter() {
		super(Long[].class);
	}

}
