/*
 * Keeps null as null in both directions instead of passing it to the inherited Boolean conversion.
 */
package cymevex.lucia.webs.jpa.converter;

public class NullableBooleanAttributeConverter extends BooleanAttributeConverter {

	@Override
	public String convertToDatabaseColumn(Boolean value) {
		return value == null ? null : super.convertToDatabaseColumn(value);
	}

	@Override
	public Boolean convertToEntityAttribute(String json) {
		return json == null ? null : super.convertToEntityAttribute(json);
	}

}
