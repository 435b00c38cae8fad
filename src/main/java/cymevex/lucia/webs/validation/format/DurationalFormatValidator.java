/*
 * Validates a Durational field in two steps: first the ends that close requires must be non-null,
 * then start and end go to the UTimes duration check that matches type.
 */
package cymevex.lucia.webs.validation.format;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.demand.duration.Durational;

public class DurationalFormatValidator implements ConstraintValidator<DurationalFormat, Durational<?>> {

	/**
	 * Both are copied from the annotation in initialize, which must run before isValid.
	 */
	private DurationalFormat.Type type;
	private DurationalFormat.Close close;
	
	@Override
	public void initialize(DurationalFormat constraintAnnotation) {
		ConstraintValidator.super.initialize(constraintAnnotation);
		type = constraintAnnotation.type();
		close = constraintAnnotation.close();
	}

	@Override
	public boolean isValid(Durational<?> value, ConstraintValidatorContext context) {
		// A null field passes.
		if (value == null) {
			return true;
		}
		
		String start = value.getStart();
		String end = value.getEnd();
		
		if (!isClosedProperly(start, end)) {
			return false;
		}
		
		switch (type) {
		case DATE:
			return UTimes.isValidDateDuration(start, end);
		case DATETIME:
			return UTimes.isValidDateTimeDuration(start, end);
		case TIME:
			return UTimes.isValidTimeDuration(start, end);
		default:
			return false;
		}
	}
	
	/**
	 * For example, with close END a null end fails here and UTimes is never called, while with
	 * NONE null ends go on to the UTimes check.
	 */
	private boolean isClosedProperly(String startText, String endText) {
		switch (close) {
		case BOTH:
			return startText != null && endText != null;
		case START:
			return startText != null;
		case END:
			return endText != null;
		default:
			return true;
		}
	}
}
