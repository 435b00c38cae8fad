/*
 * Copies request tokens into controller arguments before the controller body runs. The constructor
 * reads the two token parameter names and the keep-alive flag from BaseConfiguration once. Then,
 * before any public controller method that has a @Valid parameter, inject takes the current
 * request from InstanceContext and fills every non-null Demand argument from it.
 */
package cymevex.lucia.webs.security.bean;

import cymevex.lucia.common.reflect.Argument;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.BaseConfiguration;
import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.aop.UAspects;
import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.demand.auth.LoginDemand;
import cymevex.lucia.webs.http.HttpServletRichRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class DemandSecurityAspectAdvisor {
	
	private InstanceContext context;
	private String apiTokenName;
	private String userTokenName;
	private Boolean allowedAccessKeptAlive;
	
	
	public DemandSecurityAspectAdvisor(
			InstanceContext context,
			BaseConfiguration configuration
	) {
		this.context = context;
		apiTokenName = configuration.getApiTokenName();
		userTokenName = configuration.getUserTokenName();
		allowedAccessKeptAlive = configuration.isAllowedAccessKeptAlive();
	}
	
	
	// ############################################################################
	// # Joint Pointcuts # Methods
	// ############################################################################
	
	@Before("@target(org.springframework.stereotype.Controller) && execution(public * *(.., @javax.validation.Valid (*), ..))")
	public void inject(JoinPoint joint) {
		HttpServletRichRequest request = context.getHttpServletRichRequest();
		
		// Only arguments whose type extends Demand are visited, and any other @Valid parameters
		// are left untouched.
		for (Argument argument : UAspects.findArgumentsExtending(joint, Demand.class)) {
			Demand demand = (Demand) argument.getValue();
			
			if (demand == null) continue;
			
			// A token is injected only when its parameter name passes UStrings.isValid, so an
			// unset name leaves the demand's token as it was.
			if (UStrings.isValid(apiTokenName)) demand.injectApiToken(request.getWebParam(apiTokenName));
			if (UStrings.isValid(userTokenName)) demand.injectUserToken(request.getWebParam(userTokenName));
			
			// When keep-alive is not allowed, a login demand is forced to FALSE whatever the
			// client sent.
			if (demand instanceof LoginDemand && !allowedAccessKeptAlive) ((LoginDemand) demand).setKeptAlive(Boolean.FALSE);
		}
	}
	
}
