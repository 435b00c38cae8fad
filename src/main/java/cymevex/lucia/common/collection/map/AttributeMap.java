/*
 * A map from string names to string values, kept in insertion order.
 */
package cymevex.lucia.common.collection.map;

import java.util.LinkedHashMap;

public class AttributeMap extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;

}
