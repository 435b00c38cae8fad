/*
 * Ties one OAuth2 provider to a random state token and to the profile the provider returns.
 * newInstance issues the token with UTokens.issue(32), stores the provider, and seeds a profile
 * that carries only the provider name. The same token goes out as the state in buildOAuth2Endpoint
 * and exchange, and verfiryStateToken checks a returned state against it. A successful exchange
 * replaces the seeded profile with the one the provider built.
 */
package cymevex.lucia.webs.oauth2.bind;

import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.UnsupportedEncodingException;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.string.UTokens;
import cymevex.lucia.webs.oauth2.OAuth2Exception;
import cymevex.lucia.webs.oauth2.provider.OAuth2;

public class OAuth2Binding extends UObject {
	
	/* --- Logic --- */
	
	private String token;
	
	public boolean isProvidedBy (String provider) {
		return oauth2.isProvidedBy(provider);
	}
	
	public boolean verfiryStateToken (String token) {
		// A null stored token matches any argument; otherwise only an exact string match passes,
		// so a null argument fails.
		return this.token == null || this.token.equals(token);
	}
	
	public String buildOAuth2Endpoint (
			String returnUrl) throws UnsupportedEncodingException {
		
		return oauth2.buildOAuth2Endpoint(token, returnUrl);
	}
	
	public void exchange (
			String code,
			String returnUrl) throws UnirestException, UnsupportedEncodingException, OAuth2Exception {
		
		// On an exception the field is not assigned, so the profile seeded in newInstance remains.
		this.profile = oauth2.exchange(token, code, returnUrl);
	}
	
	/* --- Construct Methods --- */
	
	public static OAuth2Binding newInstance (
			OAuth2 oauth2) {
		
		OAuth2Binding binding = new OAuth2Binding();
		binding.token = UTokens.issue(32);
		binding.oauth2 = oauth2;
		binding.profile = new OAuth2Profile(oauth2.getProvider());
		
		return binding;
	}
	
	/* --- Variable Methods --- */
	
	private OAuth2 oauth2;
	
	public String getToken () {
		return token;
	}
	
	public OAuth2 getOauth2() {
		return oauth2;
	}
	
	/* --- Variables --- */
	
	private OAuth2Profile profile;
	
	public OAuth2Profile getProfile() {
		return profile;
	}
}
