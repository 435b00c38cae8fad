/*
 * Maps a list attribute to a JSON text column and back, with each subclass supplying the element
 * array type.
 */
package cymevex.lucia.webs.jpa.converter;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeConverter;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.json.UJsons;

public abstract class ListAttributeConverter<T> implements AttributeConverter<List<T>, String> {

	/**
	 * An array class such as String[].class, which parseAsList uses to type the parsed elements.
	 */
	private Class<T[]> elementType;

	protected ListAttributeConverter(Class<T[]> elementType) {
		this.elementType = elementType;
	}

	@Override
	public String convertToDatabaseColumn(List<T> value) {
		// Null and empty lists both store a null column, and a null column reads back as a new
		// empty ArrayList.
		return UCollections.isEmpty(value) ? null : UJsons.stringify(value);
	}

	@Override
	public List<T> convertToEntityAttribute(String json) {
		return UStrings.isValid(json) ? UJsons.parseAsList(json, elementType) : new ArrayList<>();
	}

}
