/*
 * Builds payloads for a fixed deployment, stamping each with reserved info, and converts
 * controller return values back into payloads.
 */
package cymevex.lucia.webs.payload.bean;

import java.time.ZonedDateTime;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.support.Deployment;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.BaseConfiguration;
import cymevex.lucia.webs.payload.Payload;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.PayloadImpl;
import cymevex.lucia.webs.payload.endresult.EndResult;
import cymevex.lucia.webs.payload.endresult.EndResults;

import org.springframework.ui.ModelMap;
import org.springframework.web.servlet.ModelAndView;

public class DefaultPayloadFactory implements PayloadFactory {
	private Deployment deployment;
	
	public DefaultPayloadFactory(BaseConfiguration configuration) {
		this.deployment = configuration.getDeployment();
	}
	
	
	@Override
	public Payload create(EndResult result) {
		Payload payload = PayloadImpl.newInstance(result);
		addReservedInfo(payload);
		return payload;
	}

	
	@Override
	public void addReservedInfo(Payload payload) {
		// The exception advice also calls this, so error payloads handled there carry the
		// deployment and a timestamp taken at the moment of the call.
		payload.addInfo("deployment", deployment);
		payload.addInfo("published", UTimes.stringify(ZonedDateTime.now()));
	}
	

	@Override
	public Payload toPayload(Object object) throws PayloadException {
		// A Payload, including a PayloadException, is returned unchanged.
		if (object instanceof Payload) return (Payload)object;
		
		if (object instanceof ModelAndView) {
			ModelMap model = ((ModelAndView)object).getModelMap();
			// Rebuilt from the model's result, data and info entries. View data is not carried
			// over, and an entry of another type fails the cast with ClassCastException.
			Payload payload = create((EndResult)model.get("result"));
			payload.setData((PropertyMap)model.get("data"));
			payload.setInfo((PropertyMap)model.get("info"));
			return payload;
		}
		
		// Any other object, null included, is rejected with PAYLOAD_CAST_ERROR.
		throw PayloadException.of(EndResults.PAYLOAD_CAST_ERROR);
	}
}
