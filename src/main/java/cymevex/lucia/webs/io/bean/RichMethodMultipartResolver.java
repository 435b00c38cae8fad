/*
 * Treats a request as multipart only when it is a POST or PUT whose content type starts with
 * "multipart", in any letter case.
 */
package cymevex.lucia.webs.io.bean;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.commons.CommonsMultipartResolver;

public class RichMethodMultipartResolver extends CommonsMultipartResolver {

	@Override
	public boolean isMultipart(HttpServletRequest request) {
		if (request == null) return false;
		// For example, method put with Multipart/form-data passes, while GET with
		// multipart/form-data does not.
		String method = request.getMethod().toUpperCase();
		String contentType = request.getContentType();
		return (
			method.equals("POST") ||
			method.equals("PUT")
		) && contentType != null && contentType.toLowerCase().startsWith("multipart");
	}
}
