/*
 * Validates a HalfDateDurational whose close date may be left out. After the ends that close
 * requires are checked for null, a lone open date is checked as a single date and a pair is
 * checked as a date duration.
 */
package cymevex.lucia.webs.validation.format;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.demand.duration.HalfDateDurational;

public class HalfDateDurationFormatValidator implements ConstraintValidator<HalfDateDurationalFormat, HalfDateDurational> {

	private HalfDateDurationalFormat.Close close;
	
	@Override
	public void initialize(HalfDateDurationalFormat constraintAnnotation) {
		ConstraintValidator.super.initialize(constraintAnnotation);
		close = constraintAnnotation.close();
	}

	@Override
	public boolean isValid(HalfDateDurational value, ConstraintValidatorContext context) {
		// A null object passes without any check.
		if (value == null) {
			return true;
		}
		
		String openDateText = value.getOpenDate();
		String closeDateText = value.getCloseDate();
		
		if (!isClosedProperly(openDateText, closeDateText)) {
			return false;
		}
		
		// With no close date, only the open date is checked. For example, close NONE with an open
		// text and a null close sends only the open text to isValidDate.
		if (closeDateText == null) {
			return UTimes.isValidDate(openDateText);
		}
		return UTimes.isValidDateDuration(openDateText, closeDateText);
	}
	
	private boolean isClosedProperly(String openDateText, String closeDateText) {
		switch (close) {
		case BOTH:
			return openDateText != null && closeDateText != null;
		case START:
			return openDateText != null;
		case END:
			return closeDateText != null;
		default:
			return true;
		}
	}
}
