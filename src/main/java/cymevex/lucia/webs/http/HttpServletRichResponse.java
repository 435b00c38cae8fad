/*
 * Wraps a servlet response to add cookie helpers, file streaming and a link back to the matching
 * rich request. Cookie calls funnel into the six-argument addCookie, which silently drops a blank
 * name or value. sendFile writes a LocalFile as the body and turns any failure into a
 * PayloadException. wrap returns an already rich response as it is instead of wrapping it a second
 * time.
 */
package cymevex.lucia.webs.http;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.io.LocalFile;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;

public class HttpServletRichResponse extends HttpServletResponseWrapper {
	/**
	 * Stays null until coupleRequest is called, so getRequest returns null before then.
	 */
	private HttpServletRichRequest request = null;
	
	public HttpServletRichResponse(HttpServletResponse response) {
		super(response);
	}

	public void addCookie(String name, String value) {
		this.addCookie(name, value, "/", -1, false, false);
	}
	
	public void addCookie(String name, String value, String path, int maxAge, boolean httpOnly, boolean secure) {
		if (UStrings.isBlank(name) || UStrings.isBlank(value)) {
			return;
		}
		Cookie cookie = new Cookie(name, value);
		cookie.setPath(path);
		// a negative max age means one year, in seconds
		cookie.setMaxAge(maxAge < 0 ? 31536000 : maxAge);
		cookie.setHttpOnly(httpOnly);
		cookie.setSecure(secure);
		this.addCookie(cookie);
	}

	void coupleRequest(HttpServletRichRequest request) {
		this.request = request;
	}
	public HttpServletRichRequest getRequest() {
		return this.request;
	}
	/**
	 * Sends the value twice: as a response header and as an HttpOnly, non-secure cookie on path
	 * "/" that lasts a year, because -1 is passed as the max age.
	 */
	public void setWebParam(String name, String value) {
		this.setHeader(name, value);
		this.addCookie(name, value, "/", -1, true, false);
	}

	public void sendFile(LocalFile file) throws PayloadException {
		if (file == null) throw PayloadException.of(EndResults.FILE_NOT_FOUND);
		try {
			this.setContentType(file.getContentType());
			this.setContentLengthLong(file.getSize());
			// The whole file is read into memory by getBlob and written in one call, and the
			// content type set above is null when the file's type cannot be detected.
			ServletOutputStream output = this.getOutputStream();
			output.write(file.getBlob());
			output.flush();
		} catch (IOException ex) {
			throw PayloadException.of(EndResults.IO_ERROR, ex);
		}
	}
	public static HttpServletRichResponse wrap(HttpServletResponse response) {
		return response instanceof HttpServletRichResponse ? (HttpServletRichResponse) response :
			new HttpServletRichResponse(response);
	}
}
