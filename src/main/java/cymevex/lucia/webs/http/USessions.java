/*
 * Reads an attribute from the HTTP session of the current request through InstanceContext.
 */
package cymevex.lucia.webs.http;

import cymevex.lucia.webs.InstanceContext;

public abstract class USessions {
	
	/**
	 * An attribute of the current request's HTTP session, or null. The session is created when
	 * there is none yet, as InstanceContext.getHttpSession does.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getAttribute(final String name) {
		// The cast is unchecked: a wrong T fails with ClassCastException where the caller uses the
		// result.
		return (T) InstanceContext.getContext().getHttpSession().getAttribute(name);
	}
}
