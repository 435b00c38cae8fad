/*
 * Stores a StringIndexTree column as JSON text through the shared object conversion.
 */
package cymevex.lucia.webs.jpa.converter;

import cymevex.lucia.common.collection.tree.StringIndexTree;

public class StringIndexTreeAttributeConverter extends ObjectAttributeConverter<StringIndexTree> {

	public StringIndexTreeAttributeConverter() {
		super(StringIndexTree.class);
	}

}
