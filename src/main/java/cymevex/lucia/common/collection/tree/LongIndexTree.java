/*
 * Nested maps form a tree of long ids; an empty map is a leaf.
 */
package cymevex.lucia.common.collection.tree;

import java.util.LinkedHashMap;

/**
 * A node's children by id.
 */
public class LongIndexTree extends LinkedHashMap<Long, LongIndexTree> {

	private static final long serialVersionUID = 1L;

}
