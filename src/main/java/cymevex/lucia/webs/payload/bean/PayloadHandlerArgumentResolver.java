/*
 * Resolves controller method arguments by asking the injected factory for a new payload with the
 * SUCCESS result; getArgumentType reports Payload as the type it handles.
 */
package cymevex.lucia.webs.payload.bean;

import cymevex.lucia.webs.payload.Payload;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.servlet.BaseHandlerMethodArgumentResolver;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

public class PayloadHandlerArgumentResolver extends BaseHandlerMethodArgumentResolver {
	private PayloadFactory payloadFactory;
	
	private PayloadHandlerArgumentResolver(PayloadFactory payloadFactory) {
		this.payloadFactory = payloadFactory;
	}
	
	@Override
	public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
		// The parameter and request are ignored, and each resolution creates a new payload, so no
		// payload is shared between requests.
		return payloadFactory.create(EndResults.SUCCESS);
	}
	
	@Override
	protected Class<?> getArgumentType() {
		return Payload.class;
	}
}
