/*
 * Declares the list check done by MultiFileUploadValidator, along with the message, groups and
 * payload every Bean Validation constraint needs.
 */
package cymevex.lucia.webs.validation.file;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * No uploaded file in the list may be empty. A null or empty list passes.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = MultiFileUploadValidator.class)
public @interface MultiFileUpload {

	String message() default "Must be files that are not empty.";
	
	Class<?>[] groups() default {};
	
	/**
	 * Bean Validation's Payload type, not the response Payload.
	 */
	Class<? extends Payload>[] payload() default {};
}
