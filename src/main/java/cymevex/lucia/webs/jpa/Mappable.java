/*
 * Default method that turns an object's fields into a PropertyMap keyed by field name, walking the
 * fields found by UReflects.buildObjectFieldMap. Null values are kept as null entries. To-one JPA
 * relations, and entity items in to-many collections, become ids. Nested Mappable values are
 * mapped recursively. java.time values and zone ids become strings, and anything else is stored as
 * it is.
 */
package cymevex.lucia.webs.jpa;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.reflect.ObjectFieldMap;
import cymevex.lucia.common.reflect.UReflects;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.model.JpaEntity;

public interface Mappable {

	public default PropertyMap map() {
		PropertyMap capturing = new PropertyMap();
		ObjectFieldMap objectFieldMap = UReflects.buildObjectFieldMap(this);
		Class<?> type;
		Object value;
		String name;
		for (Field field : objectFieldMap.findAll()) {
			value = null;
			try {
				value = field.get(this);
			} catch (IllegalArgumentException | IllegalAccessException ex) {}
			name = field.getName();
			if (value == null) {
				capturing.put(name, null);
				continue;
			}
			// The branches test the runtime class, so a field declared as Object that holds a
			// LocalDate is still turned into a string.
			type = value.getClass();
			if (field.isAnnotationPresent(ManyToOne.class) ||
					field.isAnnotationPresent(OneToOne.class)) {
				// related entities are reduced to their ids. This is checked before nested
				// Mappable values, so two entities that refer to each other do not map each
				// other endlessly.
				if (JpaEntity.class.isAssignableFrom(type)) {
					// A field author holding an entity with id 7 is stored under the key authorId
					// with the value 7, with no author key.
					capturing.put(UStrings.concat(name, "Id"), ((JpaEntity<?>) value).getId());
				} else {
					capturing.put(name, value);
				}
			} else if (Mappable.class.isAssignableFrom(type)) {
				// Other nested Mappable values are mapped whole.
				capturing.put(name, ((Mappable) value).map());
			} else if ((field.isAnnotationPresent(ManyToMany.class) ||
					field.isAnnotationPresent(OneToMany.class)) && Collection.class.isAssignableFrom(type)) {
				List<Object> list = new ArrayList<>();
				for (Object item : (Collection<?>) value) {
					// Items that are not entities are kept unchanged, so a mixed collection maps
					// to a list of ids and raw values.
					list.add(item instanceof JpaEntity ? ((JpaEntity<?>) item).getId() : item);
				}
				capturing.put(name, list);
			} else if (ZonedDateTime.class.equals(type)) {
				capturing.put(name, UTimes.stringify((ZonedDateTime) value));
			} else if (LocalDate.class.equals(type)) {
				capturing.put(name, UTimes.stringify((LocalDate) value));
			} else if (LocalTime.class.equals(type)) {
				capturing.put(name, UTimes.stringify((LocalTime) value));
			} else if (ZoneId.class.equals(type)) {
				capturing.put(name, ((ZoneId) value).getId());
			} else {
				capturing.put(name, value);
			}
		}
		return capturing;
	}
	public static PropertyMap map(Mappable mappable) {
		// Null-safe entry point: a null object yields an empty map instead of an exception.
		return mappable != null ? mappable.map() : new PropertyMap();
	}
}
