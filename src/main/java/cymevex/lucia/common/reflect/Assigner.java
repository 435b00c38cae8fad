/*
 * Gathers field writes by name, then applies them all in one assign call through
 * UReflects.setObjectFieldValue; prepare calls chain, and the target is not touched until assign
 * runs.
 */
package cymevex.lucia.common.reflect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects field values by name and sets them on the target at once.
 */
public class Assigner<T> {

	private final T target;
	/**
	 * Fields are set in insertion order; preparing the same name twice keeps its first position
	 * but the later value.
	 */
	private final Map<String, Object> values = new LinkedHashMap<>();

	private Assigner(final T target) {
		this.target = target;
	}

	public static <T> Assigner<T> of(final T target) {
		return new Assigner<>(target);
	}

	public Assigner<T> prepare(final String field, final Object value) {
		values.put(field, value);
		return this;
	}

	/**
	 * Sets each prepared field, superclasses searched; a name the target lacks is an
	 * IllegalArgumentException.
	 */
	public T assign() throws IllegalArgumentException, IllegalAccessException {
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			try {
				UReflects.setObjectFieldValue(target, entry.getKey(), entry.getValue());
			} catch (NoSuchFieldException e) {
				// The checked exception becomes unchecked; fields set before the failing name stay
				// set.
				throw new IllegalArgumentException(e.getMessage(), e);
			}
		}
		return target;
	}

}
