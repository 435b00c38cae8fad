/*
 * Contract for creating payloads from a result, stamping reserved info, and converting handler
 * return values into payloads.
 */
package cymevex.lucia.webs.payload.bean;

import cymevex.lucia.webs.payload.Payload;
import cymevex.lucia.webs.payload.endresult.EndResult;

public interface PayloadFactory {
	Payload create(EndResult result);

	void addReservedInfo(Payload payload);
	
	Payload toPayload(Object object);
}
