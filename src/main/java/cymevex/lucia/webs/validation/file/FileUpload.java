/*
 * Marks a field for FileUploadValidator. The message, groups and payload members are the ones Bean
 * Validation requires of every constraint.
 */
package cymevex.lucia.webs.validation.file;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * An uploaded file must not be empty. Null passes, so pair it with NotNull when the file is
 * required.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = FileUploadValidator.class)
public @interface FileUpload {

	String message() default "Must be a file that is not empty.";
	
	Class<?>[] groups() default {};
	
	/**
	 * This Payload is Bean Validation's type, not the response Payload of the payload package.
	 */
	Class<? extends Payload>[] payload() default {};
}
