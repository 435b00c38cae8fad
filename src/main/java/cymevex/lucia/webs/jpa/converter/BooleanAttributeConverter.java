/*
 * A JPA converter that stores Boolean attributes as "Y" or "N" text columns.
 */
package cymevex.lucia.webs.jpa.converter;

import javax.persistence.AttributeConverter;

/**
 * Stores TRUE as "Y" and anything else, null included, as "N"; only "Y" reads back as TRUE.
 */
public class BooleanAttributeConverter implements AttributeConverter<Boolean, String> {

	@Override
	public String convertToDatabaseColumn(Boolean value) {
		return Boolean.TRUE.equals(value) ? "Y" : "N";
	}

	@Override
	public Boolean convertToEntityAttribute(String json) {
		// The comparison is case-sensitive, so "y" and a NULL column both read as FALSE.
		return "Y".equals(json) ? Boolean.TRUE : Boolean.FALSE;
	}

}
