/*
 * Handles Naver sign-in: it builds an authorization URL, then trades the code for a token with a
 * GET whose query carries the credentials, state and code. It reads the nid/me endpoint with a
 * Bearer header. The reply is accepted only when its resultcode is "00", and the profile fields
 * are read from its nested "response" object. A static helper also reads a name out of a
 * PropertyMap. JSON and reflection errors, and a non-"00" result, end as OAuth2Exception.
 */
package cymevex.lucia.webs.oauth2.provider;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.UnsupportedEncodingException;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.reflect.Assigner;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.model.support.Gender;
import cymevex.lucia.webs.oauth2.OAuth2Credentials;
import cymevex.lucia.webs.oauth2.OAuth2Exception;
import cymevex.lucia.webs.oauth2.bind.OAuth2Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class NaverOAuth2 extends OAuth2 {

	/* --- Constants --- */
	
	public static final String PROVIDER_NAME = "NAVER";
	
	/* --- Construct Methods --- */
	
	public NaverOAuth2 (
			String credentialsInResources) {
		
		// Parses the named JSON resource into OAuth2Credentials.
		super(UJsons.readResource(credentialsInResources, OAuth2Credentials.class));
	}
	
	/* --- Interface Implements --- */
	
	@Override
	public String getProvider() {
		return PROVIDER_NAME;
	}
	
	@Override
	public String getSessionAttributeName() {
		return "NAVER_OAUTH2_SESSION_ATTRIBUTE_NAME";
	}
	
	@Override
	public String buildOAuth2Endpoint(
			String state,
			String returnUrl) throws UnsupportedEncodingException {
		
		return Unirest.get("https://nid.naver.com/oauth2.0/authorize")
				.queryString("client_id", getClientId())
				.queryString("response_type", "code")
				.queryString("redirect_uri", returnUrl)
				.queryString("state", state)
				.getUrl();
	}
	
	@Override
	public OAuth2Profile exchange(
			String state,
			String code,
			String returnUrl) throws UnirestException, UnsupportedEncodingException, OAuth2Exception {
		
		try {
			// Unlike the other providers' token calls, no redirect_uri is sent; a reply without
			// "access_token" throws JSONException.
			String accessToken = Unirest.get("https://nid.naver.com/oauth2.0/token")
					.queryString("client_id", getClientId())
					.queryString("client_secret", getClientSecret())
					.queryString("grant_type", "authorization_code")
					.queryString("state", state)
					.queryString("code", code).asJson().getBody().getObject().getString("access_token");
			
			HttpResponse<JsonNode> response = Unirest.get("https://openapi.naver.com/v1/nid/me")
					.header("Authorization", UStrings.concat("Bearer ", accessToken)).asJson();
			
			JSONObject body = response.getBody().getObject();
			
			// Any other resultcode throws OAuth2Exception carrying the reply's "message", so no
			// profile is built from a failed lookup; a missing resultcode throws JSONException
			// instead.
			if (!"00".equals(body.getString("resultcode"))) {
				throw new OAuth2Exception(body.getString("message"));
			}
			
			// Profile fields sit under "response", which must exist or JSONException is thrown.
			JSONObject data = body.getJSONObject("response");
			
			Assigner<OAuth2Profile> assigner = Assigner.of(new OAuth2Profile(PROVIDER_NAME))
					.prepare("username", data.getString("id"))
					.prepare("email", data.optString("email"))
					.prepare("name", data.optString("name"))
					.prepare("image", data.optString("profile_image"));
			
			// Naver sends single letters, so only "M" and "F" map to a Gender, and any other value
			// leaves gender unprepared.
			switch (data.optString("gender")) {
			case "M":
				assigner.prepare("gender", Gender.MALE);
				break;
			case "F":
				assigner.prepare("gender", Gender.FEMALE);
				break;
			}
			
			return assigner.assign();
			
		} catch (JSONException | IllegalArgumentException | IllegalAccessException e) {
			throw new OAuth2Exception(e);
		}
	}
	
	/* --- Implementation --- */
	
	public static String findName (
			PropertyMap profile) {
		
		// Casts the "name" entry to String, so a value of another type throws ClassCastException.
		return (String) profile.get("name");
	}
}
