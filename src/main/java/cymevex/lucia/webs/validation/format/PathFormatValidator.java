/*
 * Checks a text against PathFormat: initialize reads max once for each constraint use, then
 * isValid tests length and characters.
 */
package cymevex.lucia.webs.validation.format;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import cymevex.lucia.common.string.UStrings;

public class PathFormatValidator implements ConstraintValidator<PathFormat, String> {

	private int max;
	
	@Override
	public void initialize(PathFormat constraintAnnotation) {
		ConstraintValidator.super.initialize(constraintAnnotation);
		max = constraintAnnotation.max();
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		if (value == null) {
			return true;
		}
		// The * lets an empty string pass. The class has no dot or slash, so "../etc" and "a/b"
		// fail.
		return value.length() <= max && UStrings.isMatched(value, "[A-Za-z0-9_-]*");
	}

}
