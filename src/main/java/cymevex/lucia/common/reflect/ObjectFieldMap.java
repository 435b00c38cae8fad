/*
 * Holds reflected fields by name in the order they were found; its constructor and put are
 * package-private, so only code in this package fills it.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An object's fields by name, already made accessible.
 */
public class ObjectFieldMap {

	private final Map<String, Field> fields = new LinkedHashMap<>();

	ObjectFieldMap() {
	}

	void put(final Field field) {
		// putIfAbsent keeps the first field added under a name; UReflects walks up from the
		// object's class, so the subclass field wins.
		fields.putIfAbsent(field.getName(), field);
	}

	public Set<String> getFieldNames() {
		// These are live views of the map, not copies.
		return fields.keySet();
	}

	public Field find(final String name) {
		return fields.get(name);
	}

	public Collection<Field> findAll() {
		return fields.values();
	}

}
