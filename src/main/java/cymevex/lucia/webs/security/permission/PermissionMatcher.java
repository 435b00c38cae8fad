/*
 * Compares a caller's authority with a required authority, optionally followed by an extra
 * Authorizable step. match returns quietly when the caller can supervise the required level. It
 * throws PERMISSION_DENIED when the levels differ. The extra step runs only on an exact level
 * match. The static constants cover each level with no extra step.
 */
package cymevex.lucia.webs.security.permission;

import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;

public class PermissionMatcher {

	private Authority authority;
	private Authorizable authorizable;
	
	
	public static final PermissionMatcher ADMIN = of(Authority.ADMIN);
	
	public static final PermissionMatcher OPERATOR = of(Authority.OPERATOR);
	
	public static final PermissionMatcher COOPERATOR = of(Authority.COOPERATOR);
	
	public static final PermissionMatcher MEMBER = of(Authority.MEMBER);
	
	public static final PermissionMatcher ASSOCIATE = of(Authority.ASSOCIATE);
	
	
	private PermissionMatcher(Authority authority, Authorizable authorizable) {
		this.authority = authority;
		this.authorizable = authorizable;
	}

	
	public void match(Authority authority) throws PayloadException {
		
		// For example, when MEMBER is required: an OPERATOR caller returns here and skips the
		// extra step, an ASSOCIATE caller is denied, and a MEMBER caller goes on to authorize.
		if (authority.canSupervise(this.authority))
			return;
		
		else if (this.authority != authority)
			throw PayloadException.of(EndResults.PERMISSION_DENIED);
		
		this.authorizable.authorize();		
	}

	
	public static PermissionMatcher of(Authority authority) {
		return new PermissionMatcher(authority, Authorizable.NULL_INSTANCE);
	}
	
	public static PermissionMatcher of(Authority authority, Authorizable morePermission) {
		return new PermissionMatcher(authority, morePermission);
	}

	

	public Authority getAuthority() {
		return authority;
	}

	public Authorizable getAuthorizable() {
		return authorizable;
	}	

}
