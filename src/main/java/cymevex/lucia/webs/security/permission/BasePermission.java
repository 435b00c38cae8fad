/*
 * Wraps one caller's access record and answers questions about its token, its performer and
 * whether it is authenticated. init must run first; until then, or with a null record, the queries
 * return null or false. permit requires authentication and then passes the performer's authority
 * to a PermissionMatcher, which may throw.
 */
package cymevex.lucia.webs.security.permission;

import cymevex.lucia.common.UObject;
import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.auth.BaseUserAccess;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;

import org.springframework.beans.factory.BeanCreationException;

public abstract class BasePermission<M extends BaseMember>
		extends UObject {
	
	
	private BaseUserAccess<M> userAccess;

	
	public void init(BaseUserAccess<M> userAccess) {
		this.userAccess = userAccess;
	}
	
	
	public String getUserToken() {
		return userAccess != null ? userAccess.getId() : null;
	}
	
	public M getPerformer() {
		try {
			return userAccess != null ? userAccess.getPerformer() : null;
		} catch(BeanCreationException e) {
			return null;
		}
	}
	
	public boolean isAuthenticated() {
		return userAccess != null && userAccess.isAuthenticated();
	}
	
	public void refresh() {
		if (userAccess != null)
			userAccess.refresh();
	}
	
	public void discard() {
		if (userAccess != null)
			userAccess.close();
	}
	
	public void permit(PermissionMatcher matcher) throws PayloadException {
		
		if (!isAuthenticated())
			throw PayloadException.of(EndResults.UNAUTHENTICATED);
	
		matcher.match(getPerformer().getAuthority());
	}

}
