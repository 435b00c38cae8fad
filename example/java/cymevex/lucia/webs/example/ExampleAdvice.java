/*
 * Applies the library's payload exception handling to the example's controllers as Spring
 * controller advice; the constructor only hands its three dependencies to the base class.
 */
package cymevex.lucia.webs.example;

import cymevex.lucia.webs.BaseConfiguration;
import cymevex.lucia.webs.payload.bean.BasePayloadExceptionControllerAdvice;
import cymevex.lucia.webs.payload.bean.PayloadFactory;

import org.springframework.web.bind.annotation.ControllerAdvice;

@ControllerAdvice
public class ExampleAdvice extends BasePayloadExceptionControllerAdvice {

	public ExampleAdvice(BaseConfiguration configuration, PayloadFactory payloadFactory, String defaultErrorView) {
		super(configuration, payloadFactory, defaultErrorView);
	}
}
