package cymevex.lucia.webs.validation;

import cymevex.lucia.common.UObject;

import org.springframework.validation.FieldError;

/**
 * One field that failed binding or validation: its name, the value given and why it failed.
 */
public class InvalidField extends UObject {

	private String name;
	private Object value;
	private String message;

	public static InvalidField newInstance(String name, Object value, String message) {
		InvalidField field = new InvalidField();
		field.name = name;
		field.value = value;
		field.message = message;
		return field;
	}

	public static InvalidField newInstance(FieldError error) {
		return newInstance(error.getField(), error.getRejectedValue(), error.getDefaultMessage());
	}

	public String getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	public String getMessage() {
		return message;
	}
}
