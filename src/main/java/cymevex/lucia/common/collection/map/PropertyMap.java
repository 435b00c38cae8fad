/*
 * A map from names to values of any type, kept in insertion order, with a one-entry factory.
 */
package cymevex.lucia.common.collection.map;

import java.util.LinkedHashMap;

public class PropertyMap extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public static PropertyMap newInstance(final String name, final Object value) {
		PropertyMap map = new PropertyMap();
		map.put(name, value);
		return map;
	}

}
