/*
 * Reflection helpers: gather an object's non-static fields across its class hierarchy into an
 * ObjectFieldMap, set a field by name anywhere up the hierarchy, and tell whether a value is a
 * simple scalar type. UObjects.toString and Assigner build on the first two.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.time.ZoneId;
import java.time.temporal.Temporal;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public abstract class UReflects {

	/**
	 * Every non-static field of the object's class and its superclasses; a subclass field hides a
	 * parent's of the same name. Fields that cannot be made accessible are left out.
	 */
	public static ObjectFieldMap buildObjectFieldMap(final Object object) {
		ObjectFieldMap map = new ObjectFieldMap();
		// The walk goes from the runtime class up to Object, so subclass fields are seen first and
		// the name check below keeps them over the parent's.
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || map.find(field.getName()) != null) continue;
				try {
					// setAccessible can throw an unchecked exception, such as SecurityException
					// or, on newer Java, InaccessibleObjectException for closed modules; catching
					// RuntimeException skips such fields.
					field.setAccessible(true);
				} catch (RuntimeException e) {
					continue;
				}
				map.put(field);
			}
		}
		return map;
	}

	/**
	 * Only the fields among the names that exist.
	 */
	public static ObjectFieldMap buildObjectFieldMap(final Object object, final Collection<String> names) {
		// Names filter the full map, so a hidden parent field can never be picked by name; the
		// result follows the order of the names.
		ObjectFieldMap all = buildObjectFieldMap(object);
		ObjectFieldMap map = new ObjectFieldMap();
		// A null names collection gives an empty map, not all fields.
		if (names == null) return map;
		for (String name : names) {
			Field field = all.find(name);
			// Unknown names are skipped without error.
			if (field != null) map.put(field);
		}
		return map;
	}

	/**
	 * Sets the named field, searching superclasses too.
	 */
	public static void setObjectFieldValue(final Object object, final String name, final Object value)
			throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				// getDeclaredField sees only that class's own fields, hence the loop; the first
				// class declaring the name wins, matching the hiding rule above, and unlike
				// buildObjectFieldMap static fields are found too.
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				// A value of the wrong type throws IllegalArgumentException from set.
				field.set(object, value);
				return;
			} catch (NoSuchFieldException e) {
				continue;
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static boolean isSimpleValueType(final Object value) {
		// null is an instance of nothing, so it gives false.
		return value instanceof Boolean || value instanceof Character || value instanceof CharSequence
				|| value instanceof Number || value instanceof Date || value instanceof Temporal
				|| value instanceof ZoneId || value instanceof Locale || value instanceof URI
				|| value instanceof URL || value instanceof UUID || value instanceof Class
				|| value instanceof Enum;
	}

}
