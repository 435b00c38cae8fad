/*
 * Base for JSP tags that print one formatted value: doTag writes the result of write() to the page
 * output unless isInvalid says there is nothing to render.
 */
package cymevex.lucia.webs.tld;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import cymevex.lucia.webs.http.HttpServletRichRequest;

public abstract class BaseTagHandler extends SimpleTagSupport {

	@Override
	public void doTag() throws JspException, IOException {
		
		// The inherited doTag writes nothing, so an invalid value produces empty output.
		if (isInvalid())
			super.doTag();
		else
			getJspContext().getOut().write(write());
	}
	
	protected HttpServletRichRequest getRequest() {
		// Casts the JSP context to PageContext so it can reach the servlet request and wrap it.
		return HttpServletRichRequest.wrap((HttpServletRequest)((PageContext)getJspContext()).getRequest());
	}
	
	protected abstract boolean isInvalid();
	
	protected abstract String write();
	
}
