/*
 * Stores an AttributeMap column as JSON text through the shared object conversion.
 */
package cymevex.lucia.webs.jpa.converter;

import cymevex.lucia.common.collection.map.AttributeMap;

public class AttributeMapAttributeConverter extends ObjectAttributeConverter<AttributeMap> {

	public AttributeMapAttributeConverter() {
		super(AttributeMap.class);
	}

}
