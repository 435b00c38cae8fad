/*
 * Builds a permission for each request by looking up the caller's access record by its token and
 * initialising a permission with that record. fetch takes the permission from the injected
 * factory; when the caller is authenticated, it refreshes the access and puts the token and member
 * view info into the payload. fetchNewPermissionByUserToken uses a permission made by the subclass
 * and writes nothing to a payload. isAuthenticated and the view-or-redirect helpers call fetch
 * without requiring authentication and branch on its result.
 */
package cymevex.lucia.webs.security.permission;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.auth.BaseUserAccess;
import cymevex.lucia.webs.payload.Payload;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;

import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.http.HttpStatus;
import org.springframework.web.servlet.ModelAndView;

public abstract class BasePermissionProvider<
		M extends BaseMember, 
		U extends BaseUserAccess<M>,
		P extends BasePermission<M>> {
	

	
	@Autowired
	private ObjectFactory<P> permissionFactory;
	
	@Autowired
	private JpaRepository<U, String> userAccessRepository;
	
	
	public P fetch(Payload payload, Demand demand) {		
		return fetch(payload, demand, true);
	}
	
	/**
	 * A blank token, or a token with no stored record, gives a permission initialised with null,
	 * so it reports unauthenticated. If needsAuthenticated is true, that case throws
	 * UNAUTHENTICATED instead of returning.
	 */
	public P fetch(Payload payload, Demand demand, boolean needsAuthenticated) {
		

		String userToken = demand.getUserToken();
		
		U userAccess = UStrings.isValid(userToken) ? 
				userAccessRepository.findById(userToken).orElse(null) : null;
		
		P permission = permissionFactory.getObject();
		permission.init(userAccess);

		if (needsAuthenticated && !permission.isAuthenticated())
			throw PayloadException.of(EndResults.UNAUTHENTICATED);
		
		// Refresh and view data apply only to authenticated access; a permission without an access
		// record would return null from getPerformer.
		if (permission.isAuthenticated()) {
			
			permission.refresh();
			
			payload.addViewData("userToken", permission.getUserToken());		
			payload.addViewData("member", permission.getPerformer().captureViewInfo());
		}
		
		return permission;
	}
	
	public P fetchNewPermissionByUserToken(String userToken) {
		return fetchNewPermissionByUserToken(userToken, true);
	}
	
	public P fetchNewPermissionByUserToken(String userToken, boolean needsAuthenticated) throws PayloadException {

		U userAccess = UStrings.isValid(userToken) ?
				userAccessRepository.findById(userToken).orElse(null) : null;
		
		P permission = newEmptyPermission();
		permission.init(userAccess);
		
		if (needsAuthenticated && !permission.isAuthenticated())
			throw PayloadException.of(EndResults.UNAUTHENTICATED);
		
		if (permission.isAuthenticated())
			permission.refresh();
		
		return permission;
	}
	
	/**
	 * Returns the factory's permission as it is, without calling init. Returns null when there is
	 * no factory or the bean cannot be created.
	 */
	public P fetchCurrentPermissionOrNull() {
		try {
			return permissionFactory != null ? permissionFactory.getObject() : null;
		} catch(BeanCreationException e) {
			return null;
		}
	}
	
	/**
	 * A 401 or 403 PayloadException from fetch means not authenticated; any other failure
	 * propagates.
	 */
	public boolean isAuthenticated(Payload payload, Demand demand) {		
		
		P permission = null;
		
		try {
			permission = fetch(payload, demand, false);
		} catch(PayloadException e) {
			int status = e.getResult().getStatus();
			if (status == HttpStatus.UNAUTHORIZED.value() 
					|| status == HttpStatus.FORBIDDEN.value())
				return false;
			throw e;
		}
		
		return permission.isAuthenticated();
	}
	
	protected abstract P newEmptyPermission();
	
	public ModelAndView viewOrRedirectWhenUnauthenticated(Payload payload, Demand demand,
			String viewName, String redirectPath) {

		return fetch(payload, demand, false).isAuthenticated() ?
				payload.toModelAndView(viewName) : payload.redirect(redirectPath);
	}

	public ModelAndView viewOrRedirectWhenAuthenticated(Payload payload, Demand demand,
			String viewName, String redirectPath) {

		return fetch(payload, demand, false).isAuthenticated() ?
				payload.redirect(redirectPath) : payload.toModelAndView(viewName);
	}
	
}
