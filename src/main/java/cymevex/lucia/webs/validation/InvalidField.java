/*
 * One failed field for error responses, built either directly or from a Spring FieldError. On the
 * FieldError route the rejected value goes through describe, which recurses into collections. A
 * list of uploads therefore becomes a list of file names, and any other value is kept as given.
 */
package cymevex.lucia.webs.validation;

import java.util.Collection;
import java.util.stream.Collectors;

import cymevex.lucia.common.UObject;

import org.springframework.validation.FieldError;
import org.springframework.web.multipart.MultipartFile;

/**
 * One field that failed binding or validation: its name, the value given and why it failed.
 */
public class InvalidField extends UObject {

	private String name;
	private Object value;
	private String message;

	/**
	 * The value may be null, as JpaEntity passes for a field that cannot be null.
	 */
	public static InvalidField newInstance(String name, Object value, String message) {
		InvalidField field = new InvalidField();
		field.name = name;
		field.value = value;
		field.message = message;
		return field;
	}

	/**
	 * An uploaded file, alone or in a collection, is given by its original name, since the JSON
	 * view cannot write the file itself.
	 */
	public static InvalidField newInstance(FieldError error) {
		return newInstance(error.getField(), describe(error.getRejectedValue()), error.getDefaultMessage());
	}

	private static Object describe(Object value) {
		if (value instanceof MultipartFile) return ((MultipartFile) value).getOriginalFilename();
		// Each element is described in turn, so nested collections are walked too; any collection,
		// a set included, comes back as a List.
		if (value instanceof Collection) return ((Collection<?>) value).stream().map(InvalidField::describe).collect(Collectors.toList());
		return value;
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
