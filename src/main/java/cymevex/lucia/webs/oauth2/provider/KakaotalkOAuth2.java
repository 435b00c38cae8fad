/*
 * Handles Kakao sign-in: it builds an authorization URL with no scope parameter, then trades the
 * code for a token by form POST and reads the v2 user/me endpoint with a Bearer header. The
 * numeric id becomes the username, and nickname and thumbnail come from "properties". Email and
 * gender come from "kakao_account", and each group is applied only if its object is present.
 * Credentials come from a JSON resource; JSON and reflection errors become OAuth2Exception.
 */
package cymevex.lucia.webs.oauth2.provider;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.io.UnsupportedEncodingException;

import cymevex.lucia.common.reflect.Assigner;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.model.support.Gender;
import cymevex.lucia.webs.oauth2.OAuth2Credentials;
import cymevex.lucia.webs.oauth2.OAuth2Exception;
import cymevex.lucia.webs.oauth2.bind.OAuth2Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class KakaotalkOAuth2 extends OAuth2 {
	
	/* --- Constants --- */
	
	public static final String PROVIDER_NAME = "KAKAOTALK";
	
	/* --- Construct Methods --- */
	
	public KakaotalkOAuth2 (
			String credentialsInResources) {
		
		// Parses the named JSON resource into OAuth2Credentials for the base class.
		super(UJsons.readResource(credentialsInResources, OAuth2Credentials.class));
	}
	
	/* --- Interface Implements --- */
	
	@Override
	public String getProvider() {
		return PROVIDER_NAME;
	}
	
	@Override
	public String getSessionAttributeName() {
		return "KAKAOTALK_OAUTH2_SESSION_ATTRIBUTE_NAME";
	}
	
	@Override
	public String buildOAuth2Endpoint(
			String state,
			String returnUrl) throws UnsupportedEncodingException {
		
		// Unlike Facebook and Google, no scope is requested; only client_id, response_type,
		// redirect_uri and state are sent.
		return Unirest.get("https://kauth.kakao.com/oauth/authorize")
				.queryString("client_id", getClientId())
				.queryString("response_type", "code")
				.queryString("redirect_uri", returnUrl)
				.queryString("state", state).getUrl();
	}
	
	@Override
	public OAuth2Profile exchange(
			String state,
			String code,
			String returnUrl) throws UnirestException, UnsupportedEncodingException, OAuth2Exception {
		
		try {
			// state is not included in the token request; a missing "access_token" in the reply
			// throws JSONException.
			String accessToken = Unirest.post("https://kauth.kakao.com/oauth/token")
					.header("Content-Type", "application/x-www-form-urlencoded")
					.field("code", code)
					.field("client_id", getClientId())
					.field("client_secret", getClientSecret())
					.field("redirect_uri", returnUrl)
					.field("grant_type", "authorization_code")
					.asJson().getBody().getObject().getString("access_token");
			
			HttpResponse<JsonNode> response = Unirest.get("https://kapi.kakao.com/v2/user/me")
					.header("Authorization", UStrings.concat("Bearer ", accessToken)).asJson();
			
			JSONObject body = response.getBody().getObject();
			// id is read as a number and rendered in decimal, so an id of 1234567890 becomes the
			// username "1234567890"; a missing or non-numeric id throws JSONException.
			Assigner<OAuth2Profile> assigner = Assigner.of(new OAuth2Profile(PROVIDER_NAME))
					.prepare("username", String.valueOf(body.getBigInteger("id")));
			
			JSONObject properties = body.optJSONObject("properties");
			JSONObject account = body.optJSONObject("kakao_account");
			
			if (properties != null) {
				// Both values use optString, so missing keys prepare "" for name and image.
				assigner.prepare("name", properties.optString("nickname")).prepare("image", properties.optString("thumbnail_image"));
			}
			if (account != null) {
				assigner.prepare("email", account.optString("email"));
				// Gender is read only inside kakao_account; exact "male" or "female" maps to a
				// Gender, and anything else leaves it unprepared.
				switch (account.optString("gender")) {
				case "male":
					assigner.prepare("gender", Gender.MALE);
					break;
				case "female":
					assigner.prepare("gender", Gender.FEMALE);
					break;
				}
			}
			
			return assigner.assign();
			
		} catch (JSONException | IllegalArgumentException | IllegalAccessException e) {
			throw new OAuth2Exception(e);
		}
	}
}
