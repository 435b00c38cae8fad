/*
 * Field constraint checked by HalfDateDurationFormatValidator. close names which of the open and
 * close dates must be present, and NONE leaves both optional.
 */
package cymevex.lucia.webs.validation.format;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = HalfDateDurationFormatValidator.class)
public @interface HalfDateDurationalFormat {
	
	enum Close {
		
		NONE,
		START,
		END,
		BOTH,
	}

	String message() default "Must be defined properly.";
	
	Close close() default Close.NONE;
	
	Class<?>[] groups() default {};
	
	Class<? extends Payload>[] payload() default {};
}
