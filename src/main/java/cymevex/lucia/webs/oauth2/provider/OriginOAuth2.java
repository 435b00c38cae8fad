/*
 * Declares a provider named "ORIGIN" that has default-constructed credentials and a fixed session
 * attribute name. Its buildOAuth2Endpoint and exchange both throw UnsupportedOperationException.
 * OAuth2.isProvidedByOrigin compares against its name.
 */
package cymevex.lucia.webs.oauth2.provider;

import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.UnsupportedEncodingException;

import cymevex.lucia.webs.oauth2.OAuth2Credentials;
import cymevex.lucia.webs.oauth2.bind.OAuth2Profile;

public class OriginOAuth2 extends OAuth2 {
	
	/* --- Constant --- */
	
	public static final String PROVIDER_NAME = "ORIGIN";
	
	/* --- Construct Methods --- */
	
	public OriginOAuth2 () {
		// No resource is read; the credentials are whatever a no-argument OAuth2Credentials holds.
		super(new OAuth2Credentials());
	}
	
	/* --- Interface Implements --- */
	
	private static final String ORIGIN_OAUTH2_SESSION_ATTRIBUTE_NAME = "ORIGIN_OAUTH2_SESSION_ATTRIBUTE_NAME";
	
	@Override
	public String getSessionAttributeName() {
		return ORIGIN_OAUTH2_SESSION_ATTRIBUTE_NAME;
	}
	
	@Override
	public String getProvider() {
		return PROVIDER_NAME;
	}
	
	@Override
	public String buildOAuth2Endpoint (String state, String returnUrl) throws UnsupportedEncodingException {
		// Thrown unchecked, so callers must check the provider before building an endpoint.
		throw new UnsupportedOperationException();
	}

	@Override
	public OAuth2Profile exchange(
			String state,
			String code,
			String returnUrl) throws UnirestException, UnsupportedEncodingException {
		
		// Like buildOAuth2Endpoint, this always throws, so a binding built on this provider keeps
		// its seeded profile.
		throw new UnsupportedOperationException();
	}
}
