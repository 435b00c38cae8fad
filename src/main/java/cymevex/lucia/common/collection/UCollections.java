/*
 * Collection and array helpers that accept null: null counts as empty, and the list and set
 * builders always return new mutable containers.
 */
package cymevex.lucia.common.collection;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class UCollections {

	public static boolean isEmpty(final Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(final Object[] array) {
		return array == null || array.length == 0;
	}

	public static boolean contains(final Collection<?> collection, final Object value) {
		return collection != null && collection.contains(value);
	}

	/**
	 * True when every element of the collection is one of the values.
	 */
	public static boolean containsOnly(final Collection<?> collection, final Object... values) {
		// A null or empty collection passes vacuously, even when values is null.
		if (isEmpty(collection)) return true;
		// containsAll tests each element with equals, so duplicates need only one match; e.g. [a,
		// a] with values a gives true, and [a, b] with values a gives false.
		return values != null && Arrays.asList(values).containsAll(collection);
	}

	@SafeVarargs
	public static <T> List<T> newList(final T... values) {
		return toList(values);
	}

	@SafeVarargs
	public static <T> Set<T> newSet(final T... values) {
		// LinkedHashSet keeps the order of first occurrence and drops later duplicates: (b, a, b)
		// gives [b, a].
		Set<T> set = new LinkedHashSet<>();
		if (values != null) set.addAll(Arrays.asList(values));
		return set;
	}

	/**
	 * A mutable list of the array's elements; empty for null.
	 */
	public static <T> List<T> toList(final T[] array) {
		List<T> list = new ArrayList<>();
		if (array != null) list.addAll(Arrays.asList(array));
		return list;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] toArray(final Collection<? extends T> collection, final Class<T> type) {
		// The array is made with the runtime element type at exactly the collection's size, so
		// toArray fills it in place; a null collection throws NullPointerException.
		return collection.toArray((T[]) Array.newInstance(type, collection.size()));
	}

}
