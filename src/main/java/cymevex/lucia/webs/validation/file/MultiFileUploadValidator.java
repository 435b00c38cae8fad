/*
 * Checks a list of uploaded files: a null or empty list passes, and the list fails as soon as any
 * one of its files is empty.
 */
package cymevex.lucia.webs.validation.file;

import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.web.multipart.MultipartFile;

public class MultiFileUploadValidator implements ConstraintValidator<MultiFileUpload, List<MultipartFile>> {

	@Override
	public boolean isValid(List<MultipartFile> value, ConstraintValidatorContext context) {
		if (value == null || value.isEmpty()) {
			return true;
		}
		
		for (MultipartFile file : value) {
			if (file.isEmpty()) {
				return false;
			}
		}
		return true;
	}

}
