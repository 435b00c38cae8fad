/*
 * Stores a LongIndexTree column as JSON text through the shared object conversion.
 */
package cymevex.lucia.webs.jpa.converter;

import cymevex.lucia.common.collection.tree.LongIndexTree;

public class LongIndexTreeAttributeConverter extends ObjectAttributeConverter<LongIndexTree> {

	public LongIndexTreeAttributeConverter() {
		super(LongIndexTree.class);
	}

}
