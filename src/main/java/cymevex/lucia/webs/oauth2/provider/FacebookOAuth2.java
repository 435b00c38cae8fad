/*
 * Handles Facebook sign-in: it reads client credentials from a JSON resource, builds the
 * authorization dialog URL, and turns a returned code into an OAuth2Profile. exchange makes two
 * calls in order: the code is traded for an access token, and that token then fetches id, name,
 * email, gender and picture from the Graph "me" endpoint. The fields are staged on an Assigner and
 * applied in one assign call. JSON parse failures and Assigner's reflective exceptions are
 * rethrown as OAuth2Exception.
 */
package cymevex.lucia.webs.oauth2.provider;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.UnsupportedEncodingException;

import cymevex.lucia.common.reflect.Assigner;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.model.support.Gender;
import cymevex.lucia.webs.oauth2.OAuth2Credentials;
import cymevex.lucia.webs.oauth2.OAuth2Exception;
import cymevex.lucia.webs.oauth2.bind.OAuth2Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookOAuth2 extends OAuth2 {
	
	/* --- Constants --- */
	
	public static final String PROVIDER_NAME = "FACEBOOK";
	
	/* --- Construct Methods --- */
	
	public FacebookOAuth2 (
			String credentialsInResources) {
		
		// credentialsInResources is a resource path whose JSON UJsons parses into
		// OAuth2Credentials.
		super(UJsons.readResource(credentialsInResources, OAuth2Credentials.class));
	}
	
	/* --- Interface Implements --- */
	
	@Override
	public String getProvider() {
		return PROVIDER_NAME;
	}
	
	@Override
	public String getSessionAttributeName() {
		return "FACEBOOK_OAUTH2_SESSION_ATTRIBUTE_NAME";
	}
	
	@Override
	public String buildOAuth2Endpoint(
			String state,
			String returnUrl) throws UnsupportedEncodingException {
		
		// getUrl only composes the query string, and no request is sent; the caller redirects the
		// user to it with state kept for the later check.
		return Unirest.get("https://www.facebook.com/v3.0/dialog/oauth")
				.queryString("client_id", getClientId())
				.queryString("response_type", "code")
				.queryString("redirect_uri", returnUrl)
				.queryString("state", state)
				.queryString("scope", "email public_profile")
				.getUrl();
	}
	
	@Override
	public OAuth2Profile exchange(
			String state,
			String code,
			String returnUrl) throws UnirestException, UnsupportedEncodingException, OAuth2Exception {
		
		try {
			// getString throws JSONException when "access_token" is absent, as in an error reply,
			// and the catch below turns that into OAuth2Exception.
			String accessToken = Unirest.get("https://graph.facebook.com/v3.0/oauth/access_token")
					.queryString("client_id", getClientId())
					.queryString("client_secret", getClientSecret())
					.queryString("redirect_uri", returnUrl)
					.queryString("grant_type", "authorization_code")
					.queryString("state", state)
					.queryString("code", code)
					.asJson().getBody().getObject().getString("access_token");
			
			HttpResponse<JsonNode> response = Unirest.get("https://graph.facebook.com/v3.0/me")
					.queryString("access_token", accessToken)
					.queryString("fields", "id,name,email,gender,picture").asJson();
			
			JSONObject body = response.getBody().getObject();
			
			// Only "id" is required; optString returns "" for a missing name or email, so those
			// fields are prepared as empty strings rather than skipped.
			Assigner<OAuth2Profile> assigner = Assigner.of(new OAuth2Profile(PROVIDER_NAME))
					.prepare("username", body.getString("id"))
					.prepare("name", body.optString("name"))
					.prepare("email", body.optString("email"));
			
			// The picture URL is nested as picture.data.url, and image is prepared only when both
			// objects exist.
			JSONObject picture = body.optJSONObject("picture");
			
			if (picture != null) {
				JSONObject data = picture.optJSONObject("data");
				
				if (data != null) {
					assigner.prepare("image", data.optString("url"));
				}
			}
			
			// Only the exact strings "male" and "female" set gender; any other value, or "" when
			// absent, leaves gender unprepared.
			switch (body.optString("gender")) {
			case "male":
				assigner.prepare("gender", Gender.MALE);
				break;
			case "female":
				assigner.prepare("gender", Gender.FEMALE);
				break;
			}
			
			return assigner.assign();
			
		} catch (JSONException | IllegalArgumentException | IllegalAccessException e) {
			throw new OAuth2Exception(e);
		}
	}
}
