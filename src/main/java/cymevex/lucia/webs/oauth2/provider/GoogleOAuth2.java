/*
 * Handles Google sign-in with the same flow as the other providers: build an authorization URL,
 * then trade the returned code for a token and fetch the profile. The token request is a
 * form-encoded POST, and the profile is read from the people/me endpoint with a Bearer header.
 * Name comes from displayName, image from image.url, and email from the emails array. Credentials
 * are read from a JSON resource, and JSON or reflection failures surface as OAuth2Exception.
 */
package cymevex.lucia.webs.oauth2.provider;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import cymevex.lucia.common.reflect.Assigner;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.model.support.Gender;
import cymevex.lucia.webs.oauth2.OAuth2Credentials;
import cymevex.lucia.webs.oauth2.OAuth2Exception;
import cymevex.lucia.webs.oauth2.bind.OAuth2Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleOAuth2 extends OAuth2 {
	
	/* --- Constants --- */
	
	public static final String PROVIDER_NAME = "GOOGLE";
	
	/* --- Construct Methods --- */
	
	public GoogleOAuth2 (
			String credentialsInResources) {
		
		super(UJsons.readResource(credentialsInResources, OAuth2Credentials.class));
	}
	
	/* --- Interface Implements --- */
	
	@Override
	public String getProvider() {
		return PROVIDER_NAME;
	}
	
	@Override
	public String getSessionAttributeName() {
		return "GOOGLE_OAUTH2_SESSION_ATTRIBUTE_NAME";
	}
	
	@Override
	public String buildOAuth2Endpoint(
			String state,
			String returnUrl) throws UnsupportedEncodingException {
		
		// Builds the URL only, asking for the email and profile scopes.
		return Unirest.get("https://accounts.google.com/o/oauth2/v2/auth")
				.queryString("client_id", getClientId())
				.queryString("response_type", "code")
				.queryString("redirect_uri", returnUrl)
				.queryString("state", state)
				.queryString("scope", "email profile")
				.getUrl();
	}
	
	@Override
	public OAuth2Profile exchange(
			String state,
			String code,
			String returnUrl) throws UnirestException, UnsupportedEncodingException, OAuth2Exception {
		
		try {
			// The fields go in the POST body, not the query string, and state is not sent here,
			// unlike the Facebook and Naver token calls.
			String accessToken = Unirest.post("https://accounts.google.com/o/oauth2/token")
					.header("Content-Type", "application/x-www-form-urlencoded")
					.field("code", code)
					.field("client_id", getClientId())
					.field("client_secret", getClientSecret())
					.field("redirect_uri", returnUrl)
					.field("grant_type", "authorization_code")
					.asJson().getBody().getObject().getString("access_token");
			
			// UStrings.concat joins "Bearer " and the token, so a token "abc" gives the header
			// "Bearer abc".
			HttpResponse<JsonNode> response = Unirest.get("https://www.googleapis.com/plus/v1/people/me")
					.header("Authorization", UStrings.concat("Bearer ", accessToken)).asJson();
			
			JSONObject body = response.getBody().getObject();
			Assigner<OAuth2Profile> assigner = Assigner.of(new OAuth2Profile(PROVIDER_NAME))
					.prepare("username", body.getString("id"))
					.prepare("name", body.optString("displayName"));
			
			// image is prepared only when the "image" object exists, and its "url" becomes "" if
			// missing.
			JSONObject image = body.optJSONObject("image");
			
			if (image != null) {
				assigner.prepare("image", image.optString("url"));
			}
			
			// Only exact "male" or "female" maps to a Gender; other values leave gender
			// unprepared.
			switch (body.optString("gender")) {
			case "male":
				assigner.prepare("gender", Gender.MALE);
				break;
			case "female":
				assigner.prepare("gender", Gender.FEMALE);
				break;
			}
			
			// Each element is cast to JSONObject and must have a "type"; every entry whose type is
			// "ACCOUNT" is prepared as email in order, and with no such entry email is never
			// prepared.
			JSONArray emails = body.optJSONArray("emails");
			
			if (emails != null) {
				Iterator<Object> i = emails.iterator();
				
				while (i.hasNext()) {
					JSONObject email = (JSONObject) i.next();
					
					if ("ACCOUNT".equals(email.getString("type"))) {
						assigner.prepare("email", email.getString("value"));
					}
				}
			}
			
			return assigner.assign();
			
		} catch (JSONException | IllegalArgumentException | IllegalAccessException e) {
			throw new OAuth2Exception(e);
		}
	}
}
