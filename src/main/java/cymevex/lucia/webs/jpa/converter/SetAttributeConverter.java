/*
 * Maps a set attribute to a JSON text column and back, with each subclass supplying the element
 * array type.
 */
package cymevex.lucia.webs.jpa.converter;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeConverter;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.json.UJsons;

public abstract class SetAttributeConverter<T> implements AttributeConverter<Set<T>, String> {

	private Class<T[]> elementType;

	protected SetAttributeConverter(Class<T[]> elementType) {
		this.elementType = elementType;
	}

	@Override
	public String convertToDatabaseColumn(Set<T> value) {
		// Null and empty sets both store a null column, and a null column reads back as a new
		// empty HashSet.
		return UCollections.isEmpty(value) ? null : UJsons.stringify(value);
	}

	@Override
	public Set<T> convertToEntityAttribute(String json) {
		return UStrings.isValid(json) ? UJsons.parseAsSet(json, elementType) : new HashSet<>();
	}

}
