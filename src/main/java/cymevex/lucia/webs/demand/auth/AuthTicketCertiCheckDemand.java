/*
 * Payload carrying an issued auth token and its certification value, both required.
 */
package cymevex.lucia.webs.demand.auth;

import javax.validation.constraints.NotBlank;

import cymevex.lucia.webs.demand.Demand;

public class AuthTicketCertiCheckDemand extends Demand {

	@NotBlank
	private String authToken;
	
	@NotBlank
	private String authCerti;

	// ####################################################################################################
	
	public String getAuthToken() {
		return this.authToken;
	}
	
	public String getAuthCerti() {
		return this.authCerti;
	}
	
	// ####################################################################################################
	
	public void setAuthToken(final String authToken) {
		this.authToken = authToken;
	}

	public void setAuthCerti(final String authCerti) {
		this.authCerti = authCerti;
	}
	
}
