/*
 * Servlet filter that stamps the same CORS response headers on every request before passing it
 * down the chain. init reads six init parameters once and fills in defaults: methods
 * GET,POST,OPTIONS, origin "*", credentials false and max age 3600. doFilter then copies these
 * into the response, except that a headers value of "*" is rebuilt from each request's own header
 * names.
 */
package cymevex.lucia.webs.http.filter;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import cymevex.lucia.common.string.UStrings;

public class CrossOriginResourceSharingFilter implements Filter {

	private String methods;
	private String origins;
	private String credentials;
	private String headers;
	private String exposeHeaders;
	private String maxAge;

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		this.methods = filterConfig.getInitParameter("methods");
		this.origins = filterConfig.getInitParameter("origins");
		this.credentials = filterConfig.getInitParameter("credentials");
		this.headers = filterConfig.getInitParameter("headers");
		this.exposeHeaders = filterConfig.getInitParameter("expose-headers");
		this.maxAge = filterConfig.getInitParameter("max-age");
		// OPTIONS is appended when missing so that preflight requests stay allowed, so "GET,PUT"
		// becomes "GET,PUT,OPTIONS". The check is a case-sensitive substring match, so "options"
		// would not count.
		if (UStrings.isBlank(this.methods)) this.methods = "GET,POST,OPTIONS";
		else if (!this.methods.contains("OPTIONS")) this.methods += ",OPTIONS";
		if (UStrings.isBlank(this.origins)) this.origins = "*";
		if (UStrings.isBlank(this.credentials)) this.credentials = "false";
		if (UStrings.isBlank(this.maxAge)) this.maxAge = "3600";
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpServletResponse httpServletResponse = (HttpServletResponse) response;
		// "*" is replaced by the header names of each request; the field itself keeps "*"
		String headers = this.headers;
		if ("*".equals(headers)) {
			HttpServletRequest httpServletRequest = (HttpServletRequest) request;
			Enumeration<String> names = httpServletRequest.getHeaderNames();
			StringBuilder builder = new StringBuilder();
			// Each name gets a leading comma, and the first comma is stripped afterwards: names
			// Host and Accept give ",Host,Accept" and then "Host,Accept". A request with no
			// headers yields an empty string.
			while (names.hasMoreElements()) {
				builder.append(",");
				builder.append(names.nextElement());
			}
			headers = builder.toString();
			headers = headers.replaceFirst(",", "");
		}
		// headers and exposeHeaders get no default, so they pass on whatever init read, including
		// null when the parameter is absent.
		httpServletResponse.setHeader("Access-Control-Allow-Methods", methods);
		httpServletResponse.setHeader("Access-Control-Allow-Origin", origins);
		httpServletResponse.setHeader("Access-Control-Allow-Credentials", credentials);
		httpServletResponse.setHeader("Access-Control-Allow-Headers", headers);
		httpServletResponse.setHeader("Access-Control-Expose-Headers", exposeHeaders);
		httpServletResponse.setHeader("Access-Control-Max-Age", maxAge);
		// The headers are set before the chain runs, so they are in place before downstream code
		// can commit the response.
		chain.doFilter(request, response);
	}

	@Override
	public void destroy() {

	}
}
