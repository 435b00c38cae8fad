/*
 * Checks one uploaded file: null passes, so only a present file with no content fails, such as a
 * zero-byte upload.
 */
package cymevex.lucia.webs.validation.file;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.web.multipart.MultipartFile;

public class FileUploadValidator implements ConstraintValidator<FileUpload, MultipartFile> {

	@Override
	public boolean isValid(MultipartFile value, ConstraintValidatorContext context) {
		return value == null || !value.isEmpty();
	}

}
