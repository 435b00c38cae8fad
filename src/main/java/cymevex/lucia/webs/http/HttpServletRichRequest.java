/*
 * Adds lookups to a servlet request: a value found by header, then cookie, then parameter; an
 * absolute URL built from the request's own scheme, host, port and context path; and the URI with
 * its query. wrap keeps a single wrapper layer, and every lookup reads through the wrapped
 * request.
 */
package cymevex.lucia.webs.http;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import cymevex.lucia.common.string.UStrings;

/**
 * Wraps a servlet request with web parameter and URL helpers.
 */
public class HttpServletRichRequest extends HttpServletRequestWrapper {
	
	public HttpServletRichRequest(HttpServletRequest request) {
		super(request);
	}
	
	/**
	 * Reads what HttpServletRichResponse.setWebParam writes: the header of that name, else the
	 * cookie, else the request parameter. A blank header or cookie counts as missing.
	 */
	public String getWebParam(String name) {
		String value = this.getHeader(name);
		// The header is checked first, so a header overrides a cookie of the same name.
		if (UStrings.isValid(value)) return value;
		
		Cookie[] cookies = this.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// When cookie names repeat, the first non-blank one wins.
				if (name.equals(cookie.getName()) && UStrings.isValid(cookie.getValue())) return cookie.getValue();
			}
		}
		
		// The parameter is returned as is, so it may be null or blank.
		return this.getParameter(name);
	}
	
	/**
	 * Scheme, server name, the port unless it is the scheme's default, context path, then the
	 * segments joined by "/". Doubled slashes in the path are collapsed, so "/img/abc" and
	 * "oauth2", "GOOGLE", "return" both give a single slash between the parts.
	 */
	public String buildAbsoluteURL(String... segments) {
		String scheme = this.getScheme();
		int port = this.getServerPort();
		// A non-positive port counts as default and is left out; https on 8443 gives ":8443".
		boolean defaultPort = port <= 0 || ("http".equalsIgnoreCase(scheme) && port == 80) || ("https".equalsIgnoreCase(scheme) && port == 443);
		
		StringBuilder path = new StringBuilder(this.getContextPath());
		for (String segment : segments) {
			// Null segments are skipped and each other one gets a leading slash: context "/app"
			// with "/img/abc" gives "/app//img/abc", collapsed below to "/app/img/abc".
			if (segment != null) path.append('/').append(segment);
		}
		
		// The collapse runs on the path only, so the "://" after the scheme is kept; a trailing
		// slash in a segment stays.
		return UStrings.concat(scheme, "://", this.getServerName(), defaultPort ? "" : ":" + port,
				path.toString().replaceAll("/{2,}", "/"));
	}
	
	public String getHostName() {
		return this.getServerName();
	}
	
	/**
	 * The request URI, with "?" and the query string when there is one.
	 */
	public String getRequestURIWithQueryString() {
		String query = this.getQueryString();
		// A blank query is dropped, so no lone "?" is added.
		return UStrings.isValid(query) ? UStrings.concat(this.getRequestURI(), "?", query) : this.getRequestURI();
	}
	
	/**
	 * An already wrapped request is returned as is, so wrapping twice adds no layer.
	 */
	public static HttpServletRichRequest wrap(HttpServletRequest request) {
		return request instanceof HttpServletRichRequest ? (HttpServletRichRequest) request :
			new HttpServletRichRequest(request);
	}
}
