/*
 * An extra authorization step that refuses by throwing PayloadException; NULL_INSTANCE accepts by
 * doing nothing.
 */
package cymevex.lucia.webs.security.permission;

import cymevex.lucia.webs.payload.PayloadException;

public interface Authorizable {
	
	Authorizable NULL_INSTANCE = new Authorizable() {
		
		
		public void authorize() throws PayloadException {}
	};
	
	void authorize() throws PayloadException;
	
}
