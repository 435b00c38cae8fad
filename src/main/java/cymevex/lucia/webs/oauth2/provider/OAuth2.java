/*
 * Base for each sign-in provider, holding the client credentials that subclasses read through
 * getClientId and getClientSecret. It compares a given name with the subclass's getProvider value.
 * Subclasses supply the provider name, a session attribute name, the authorization URL builder and
 * the code exchange. OAuth2Binding calls buildOAuth2Endpoint and exchange with its stored token as
 * the state.
 */
package cymevex.lucia.webs.oauth2.provider;

import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.UnsupportedEncodingException;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.oauth2.OAuth2Credentials;
import cymevex.lucia.webs.oauth2.OAuth2Exception;
import cymevex.lucia.webs.oauth2.bind.OAuth2Profile;

public abstract class OAuth2 extends UObject {
	
	/* --- Construct Methods --- */
	
	public OAuth2 (
			OAuth2Credentials credentials) {
		
		this.credentials = credentials;
	}
	
	/* --- Logic --- */
	
	protected String getClientId () {
		// Reads through on each call, so any later change to the credentials object shows up here.
		return credentials.getClientId();
	}
	
	protected String getClientSecret () {
		return credentials.getClientSecret();
	}
	
	/* --- Logic --- */
	
	public boolean isProvidedByOrigin () {
		return isProvidedBy(OriginOAuth2.PROVIDER_NAME);
	}
	
	public boolean isProvidedBy (String provider) {
		// Compares the subclass's own name with the argument, so FACEBOOK matches only the string
		// "FACEBOOK".
		return UStrings.isEqual(getProvider(), provider);
	}
	
	/* --- Abstract Methods --- */
	
	public abstract String getSessionAttributeName ();
	
	public abstract String getProvider ();
	
	public abstract String buildOAuth2Endpoint (
			String state,
			String returnUrl) throws UnsupportedEncodingException;

	/**
	 * Given the state, the returned authorization code and the same return URL used for the
	 * authorization request, the implementation contacts the provider and returns a filled
	 * OAuth2Profile.
	 */
	public abstract OAuth2Profile exchange (
			String state,
			String code,
			String returnUrl) throws UnirestException, UnsupportedEncodingException, OAuth2Exception;
	
	/* --- Variables --- */
	
	private OAuth2Credentials credentials;
}
