/*
 * Lets a subclass resolve controller arguments of one type. The match is by exact class equality,
 * so subtypes and supertypes of getArgumentType are not claimed.
 */
package cymevex.lucia.webs.servlet;

import org.springframework.core.MethodParameter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;

public abstract class BaseHandlerMethodArgumentResolver 
		implements HandlerMethodArgumentResolver {

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		return parameter.getParameterType().equals(getArgumentType());
	}
	
	protected abstract Class<?> getArgumentType();
	
}
