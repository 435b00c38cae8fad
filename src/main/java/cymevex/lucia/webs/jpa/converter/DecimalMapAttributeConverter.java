/*
 * Stores a DecimalMap column as JSON text through the shared object conversion.
 */
package cymevex.lucia.webs.jpa.converter;

import cymevex.lucia.common.collection.map.DecimalMap;

public class DecimalMapAttributeConverter extends ObjectAttributeConverter<DecimalMap> {

	public DecimalMapAttributeConverter() {
		super(DecimalMap.class);
	}

}
