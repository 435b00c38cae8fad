/*
 * Stores a list of Long values as a JSON text column.
 */
package cymevex.lucia.webs.jpa.converter;

public class LongListAttributeConverter extends ListAttributeConverter<Long> {

	public LongListAttributeConverter() {
		super(Long[].class);
	}

}
