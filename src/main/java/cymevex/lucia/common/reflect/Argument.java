/*
 * Pairs a reflected Parameter with the runtime value passed for it, so the parameter's annotations
 * can be read next to the actual argument.
 */
package cymevex.lucia.common.reflect;

import java.lang.reflect.Parameter;

/**
 * A declared method parameter paired with the value passed for it.
 */
public class Argument {

	private Parameter type;
	private Object value;

	/**
	 * Instances come only through newInstance.
	 */
	private Argument(final Parameter type, final Object value) {
		this.type = type;
		this.value = value;
	}

	public static Argument newInstance(final Parameter type, final Object value) {
		return new Argument(type, value);
	}

	/**
	 * The parameter itself, so its annotations can be read.
	 */
	public Parameter getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

}
