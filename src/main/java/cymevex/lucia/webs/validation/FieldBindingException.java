/*
 * Collects InvalidField entries into one unchecked exception so that several binding failures can
 * be reported together. of builds an exception from a single field, addInvalidField appends a
 * field and returns this for chaining, and merge pools the fields of many exceptions into a new
 * one.
 */
package cymevex.lucia.webs.validation;

import java.util.ArrayList;
import java.util.List;

import cymevex.lucia.common.UObjects;

/**
 * The exception for a field as binding result.
 */
public class FieldBindingException extends RuntimeException {

	private static final long serialVersionUID = -2485804346126420034L;
	
	/**
	 * Keeps insertion order. getFields hands out this same list, so changes made through it change
	 * this exception.
	 */
	private List<InvalidField> fields = new ArrayList<>();
	
	public FieldBindingException addInvalidField(InvalidField field) {
		fields.add(field);
		return this;
	}
	
	@Override
	public String toString() {
		return UObjects.toString(this);
	}

	public static FieldBindingException of(InvalidField field) {
		FieldBindingException exception = new FieldBindingException();
		exception.addInvalidField(field);
		return exception;
	}
	
	public static FieldBindingException merge(List<FieldBindingException> exceptions) {
		FieldBindingException exception = new FieldBindingException();
		for (FieldBindingException e : exceptions) {
			// Fields are appended in the order the exceptions appear in the given list.
			exception.fields.addAll(e.fields);
		}
		return exception;
	}
	
	public List<InvalidField> getFields() {
		return fields;
	}
}
