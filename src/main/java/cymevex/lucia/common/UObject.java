/*
 * Gives every subclass a toString built by reflection over its fields.
 */
package cymevex.lucia.common;

/**
 * Base of value objects; prints its fields through UObjects.
 */
public abstract class UObject {

	@Override
	public String toString() {
		return UObjects.toString(this);
	}

}
