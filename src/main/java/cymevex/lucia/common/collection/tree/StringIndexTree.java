/*
 * Nested maps form a tree of string ids; an empty map is a leaf.
 */
package cymevex.lucia.common.collection.tree;

import java.util.LinkedHashMap;

/**
 * A node's children by id.
 */
public class StringIndexTree extends LinkedHashMap<String, StringIndexTree> {

	private static final long serialVersionUID = 1L;

}
