/*
 * Stores a list of PropertyMap values as a JSON text column.
 */
package cymevex.lucia.webs.jpa.converter;

import cymevex.lucia.common.collection.map.PropertyMap;

public class PropertyMapListAttributeConverter extends ListAttributeConverter<PropertyMap> {

	public PropertyMapListAttributeConverter() {
		super(PropertyMap[].class);
	}

}
