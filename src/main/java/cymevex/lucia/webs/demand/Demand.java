/*
 * Base payload for requests, carrying an API token and a user token that have no setters and are
 * assigned through injectApiToken and injectUserToken. Both fields are marked @Injectable and
 * @JsonIgnore, so Jackson neither reads nor writes them.
 */
package cymevex.lucia.webs.demand;

import com.fasterxml.jackson.annotation.JsonIgnore;

import cymevex.lucia.common.UObject;
import cymevex.lucia.webs.jpa.update.UpdateIgnore;
import cymevex.lucia.webs.security.EscapeIgnore;

public class Demand extends UObject {

	@Injectable
	@EscapeIgnore
	@UpdateIgnore
	@JsonIgnore
	private String apiToken;
	
	@Injectable
	@EscapeIgnore
	@UpdateIgnore
	@JsonIgnore
	private String userToken;
	
	// ####################################################################################################
	
	public void injectApiToken(final String apiToken) {
		this.apiToken = apiToken;
	}
	
	public void injectUserToken(final String userToken) {
		this.userToken = userToken;
	}

	public String getApiToken() {
		return apiToken;
	}

	public String getUserToken() {
		return userToken;
	}
	
}
