/*
 * Renders any object as its simple class name followed by its field values, reading the fields by
 * reflection through UReflects.buildObjectFieldMap.
 */
package cymevex.lucia.common;

import java.lang.reflect.Field;

import cymevex.lucia.common.reflect.UReflects;

public abstract class UObjects {

	/**
	 * Simple class name and {name=value, ...} of the non-static fields, inherited ones included.
	 * A field holding the object itself prints as (this).
	 */
	public static String toString(final Object object) {
		if (object == null) return "null";
		StringBuilder builder = new StringBuilder(object.getClass().getSimpleName()).append('{');
		// The separator starts empty, so no comma comes before the first field.
		String separator = "";
		for (Field field : UReflects.buildObjectFieldMap(object).findAll()) {
			Object value;
			try {
				value = field.get(object);
			} catch (IllegalArgumentException | IllegalAccessException e) {
				// A field that cannot be read is skipped, so one bad field does not fail the whole
				// string.
				continue;
			}
			// Appending the object itself would call its toString again and recurse without end,
			// hence the (this) marker.
			builder.append(separator).append(field.getName()).append('=').append(value == object ? "(this)" : value);
			separator = ", ";
		}
		return builder.append('}').toString();
	}

}
