/*
 * Stores a typed object as a JSON text column and parses it back into the class that the subclass
 * supplies.
 */
package cymevex.lucia.webs.jpa.converter;

import javax.persistence.AttributeConverter;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.json.UJsons;

public abstract class ObjectAttributeConverter<T> implements AttributeConverter<T, String> {

	private Class<T> type;

	protected ObjectAttributeConverter(Class<T> type) {
		this.type = type;
	}

	@Override
	public String convertToDatabaseColumn(T value) {
		return value != null ? UJsons.stringify(value) : null;
	}

	@Override
	public T convertToEntityAttribute(String json) {
		// Column text rejected by UStrings.isValid is parsed as {}, so the read yields an empty
		// object of the type rather than null.
		return UJsons.parse(UStrings.isValid(json) ? json : "{}", type);
	}

}
