/*
 * Field constraint for a value that holds a start text and an end text. type chooses whether the
 * pair is checked as dates, datetimes or times, and close names which ends must be present.
 */
package cymevex.lucia.webs.validation.format;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Handles the format of three day-duration supported value-objects.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = DurationalFormatValidator.class)
public @interface DurationalFormat {
	
	enum Type {
		
		DATE,
		DATETIME,
		TIME,
	}
	
	/**
	 * NONE requires neither end, START or END requires that one end, and BOTH requires both ends.
	 */
	enum Close {
		
		NONE,
		START,
		END,
		BOTH,
	}

	String message() default "Must be a pair of values that all match the date or datetime format and start must precede or equal to end.";
	
	Type type();
	
	Close close() default Close.NONE;
	
	Class<?>[] groups() default {};
	
	Class<? extends Payload>[] payload() default {};
}
