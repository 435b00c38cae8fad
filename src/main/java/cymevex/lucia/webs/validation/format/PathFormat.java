/*
 * Declares the check done by PathFormatValidator. max has no default, so every use must give it;
 * with a max of 16, 16 characters pass and 17 fail.
 */
package cymevex.lucia.webs.validation.format;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * A text usable as one path segment: letters, digits, '_' and '-', at most max characters. Null
 * passes.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = PathFormatValidator.class)
public @interface PathFormat {

	String message() default "Must consist of letters, digits, '_' and '-' within the maximum length.";
	
	int max();
	
	Class<?>[] groups() default {};
	
	Class<? extends Payload>[] payload() default {};
}
