/*
 * Join form payload naming the OAuth2 provider to join through.
 */
package cymevex.lucia.webs.demand.auth;

import javax.validation.constraints.NotBlank;

import cymevex.lucia.webs.demand.Demand;

public class JoinFormDemand extends Demand {

	/** OAuth2 Provider */
	@NotBlank
	private String oauth2Provider = "ORIGIN";

	// ####################################################################################################
	
	public String getOauth2Provider() {
		return this.oauth2Provider;
	}
	
	// ####################################################################################################

	public void setOauth2Provider(final String provider) {
		this.oauth2Provider = provider;
	}
	
}
