/*
 * Names the date or time form a text must have, chosen by type, for TimeFormatValidator to check.
 */
package cymevex.lucia.webs.validation.format;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Handles the format of a date or time text. Null passes.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = TimeFormatValidator.class)
public @interface TimeFormat {
	
	enum Type {
		
		DATE,
		DATETIME,
		TIME,
		YEAR_AND_MONTH,
		MONTH_AND_DAY,
		CUSTOM,
	}

	String message() default "Must match the date or time format.";
	
	Type type();
	
	/**
	 * The regular expression a CUSTOM value must match as a whole.
	 */
	String pattern() default "";
	
	Class<?>[] groups() default {};
	
	Class<? extends Payload>[] payload() default {};
}
