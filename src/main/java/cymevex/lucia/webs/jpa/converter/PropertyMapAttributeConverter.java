/*
 * Stores a PropertyMap column as JSON text through the shared object conversion.
 */
package cymevex.lucia.webs.jpa.converter;

import cymevex.lucia.common.collection.map.PropertyMap;

public class PropertyMapAttributeConverter extends ObjectAttributeConverter<PropertyMap> {

	public PropertyMapAttributeConverter() {
		super(PropertyMap.class);
	}

}
