/*
 * Checks a single text value with the UTimes check chosen by the annotation's type: date,
 * datetime, time, year-and-month or month-and-day. The CUSTOM type checks the value against the
 * annotation's pattern instead.
 */
package cymevex.lucia.webs.validation.format;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;

public class TimeFormatValidator implements ConstraintValidator<TimeFormat, String> {

	private TimeFormat.Type type;
	private String pattern;
	
	@Override
	public void initialize(TimeFormat constraintAnnotation) {
		ConstraintValidator.super.initialize(constraintAnnotation);
		type = constraintAnnotation.type();
		pattern = constraintAnnotation.pattern();
	}
	
	@Override
	public boolean isValid(String value, ConstraintValidatorContext context) {
		// A null value passes for every type.
		if (value == null) {
			return true;
		}
		
		switch (type) {
		case DATE:
			return UTimes.isValidDate(value);
		case DATETIME:
			return UTimes.isValidDateTime(value);
		case TIME:
			return UTimes.isValidTime(value);
		case YEAR_AND_MONTH:
			return UTimes.isValidYearAndMonth(value);
		case MONTH_AND_DAY:
			return UTimes.isValidMonthAndDay(value);
		case CUSTOM:
			// CUSTOM needs a pattern that UStrings.isValid accepts as well as a match, so an
			// unusable pattern makes every non-null value fail.
			return UStrings.isValid(pattern) && UStrings.isMatched(value, pattern);
		default:
			return false;
		}
	}
}
