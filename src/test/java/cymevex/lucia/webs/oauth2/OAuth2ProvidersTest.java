/*
 * Runs the four sign-in providers against OAuth2StandIn, a local HTTP server started once before
 * the tests, to which all Unirest requests are sent. Tests cover the authorization URL each
 * provider builds, the code-for-profile exchange and its failures, the origin provider that has
 * neither, and OAuth2Binding's state token. A registered code is consumed by its token request, so
 * each test registers the codes it uses.
 */
package cymevex.lucia.webs.oauth2;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cymevex.lucia.webs.model.support.Gender;
import cymevex.lucia.webs.oauth2.bind.OAuth2Binding;
import cymevex.lucia.webs.oauth2.bind.OAuth2Profile;
import cymevex.lucia.webs.oauth2.provider.FacebookOAuth2;
import cymevex.lucia.webs.oauth2.provider.GoogleOAuth2;
import cymevex.lucia.webs.oauth2.provider.KakaotalkOAuth2;
import cymevex.lucia.webs.oauth2.provider.NaverOAuth2;
import cymevex.lucia.webs.oauth2.provider.OAuth2;
import cymevex.lucia.webs.oauth2.provider.OriginOAuth2;
import cymevex.lucia.webs.stubs.OAuth2StandIn;
import cymevex.lucia.webs.stubs.OAuth2StandIn.Profile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OAuth2ProvidersTest {
	/**
	 * Each provider is built from the named JSON resource path.
	 */
	private static final List<OAuth2> PROVIDERS = List.of(new FacebookOAuth2("oauth2/facebook.json"), new GoogleOAuth2("oauth2/google.json"),
			new KakaotalkOAuth2("oauth2/kakaotalk.json"), new NaverOAuth2("oauth2/naver.json"));
	private static final String RETURN_URL = "http://localhost:8080/oauth2/X/return";

	@BeforeAll
	static void startStandIn() throws IOException {
		OAuth2StandIn.start();
	}

	@Test
	void authorizationUrlsCarryClientStateReturnUrlAndScope() throws Exception {
		List<String> urls = new ArrayList<>();
		for (OAuth2 oauth2 : PROVIDERS) urls.add(oauth2.buildOAuth2Endpoint("s1", RETURN_URL));
		// Shared middle of every URL: the return URL percent-encoded, then the state; only
		// Facebook and Google add a scope, with '+' for the space.
		String query = "&response_type=code&redirect_uri=http%3A%2F%2Flocalhost%3A8080%2Foauth2%2FX%2Freturn&state=s1";
		assertEquals(List.of("https://www.facebook.com/v3.0/dialog/oauth?client_id=example-facebook-client" + query + "&scope=email+public_profile",
				"https://accounts.google.com/o/oauth2/v2/auth?client_id=example-google-client" + query + "&scope=email+profile",
				"https://kauth.kakao.com/oauth/authorize?client_id=example-kakaotalk-client" + query,
				"https://nid.naver.com/oauth2.0/authorize?client_id=example-naver-client" + query), urls);
	}

	@Test
	void exchangeGivesTheRegisteredProfileWithGenderMapped() throws Exception {
		List<List<Object>> expected = new ArrayList<>(), actual = new ArrayList<>();
		for (int i = 0; i < PROVIDERS.size(); i++) {
			OAuth2 oauth2 = PROVIDERS.get(i);
			// i % 2 alternates between the first two Gender constants; the service gets the
			// lowercase name and the profile must come back as the constant, so each provider's
			// gender mapping is checked, Naver's one-letter form included.
			Gender gender = Gender.values()[i % 2];
			OAuth2StandIn.register(oauth2.getProvider(), "code" + i, new Profile("90" + i, "Name", i + "@mail.test", "http://img/" + i, gender.name().toLowerCase()));
			// The expected username is the service's id, "90" + i.
			expected.add(List.of(oauth2.getProvider(), "90" + i, "Name", i + "@mail.test", "http://img/" + i, gender));
			OAuth2Profile profile = oauth2.exchange("s1", "code" + i, RETURN_URL);
			actual.add(List.of(profile.getProvider(), profile.getUsername(), profile.getName(), profile.getEmail(), profile.getImage(), profile.getGender()));
		}
		assertEquals(expected, actual);
	}

	@Test
	void unknownCodesAndRefusedProfilesFailAsOAuth2Exception() {
		for (OAuth2 oauth2 : PROVIDERS) {
			// A null profile lets the token request succeed but the profile request fail, while
			// "unknown" is never registered and fails at the token request; both must end in
			// OAuth2Exception.
			OAuth2StandIn.register(oauth2.getProvider(), "revoked", null);
			assertAll(oauth2.getProvider(), () -> assertThrows(OAuth2Exception.class, () -> oauth2.exchange("s1", "unknown", RETURN_URL)),
					() -> assertThrows(OAuth2Exception.class, () -> oauth2.exchange("s1", "revoked", RETURN_URL)));
		}
		// The loop above consumed Naver's "revoked" code in its token request, so it is registered
		// again; the exception is expected to carry the service's own error message.
		OAuth2StandIn.register("NAVER", "revoked", null);
		assertEquals("Authentication failed", assertThrows(OAuth2Exception.class, () -> PROVIDERS.get(3).exchange("s1", "revoked", RETURN_URL)).getMessage());
	}

	@Test
	void originHasNoEndpointNorExchange() {
		OAuth2 origin = new OriginOAuth2();
		assertAll(() -> assertTrue(origin.isProvidedByOrigin()), () -> assertFalse(PROVIDERS.get(0).isProvidedByOrigin()),
				() -> assertThrows(UnsupportedOperationException.class, () -> origin.buildOAuth2Endpoint("s1", RETURN_URL)),
				() -> assertThrows(UnsupportedOperationException.class, () -> origin.exchange("s1", "code", RETURN_URL)));
	}

	@Test
	void bindingSendsAndVerifiesItsOwnStateToken() throws Exception {
		OAuth2Binding binding = OAuth2Binding.newInstance(PROVIDERS.get(1)), other = OAuth2Binding.newInstance(PROVIDERS.get(1));
		// Tokens are 32 letters or digits and differ per binding; verification accepts only the
		// binding's own token, and the endpoint carries it as the state parameter followed by more
		// parameters. Before any exchange the profile knows its provider but has no username.
		assertAll(() -> assertTrue(binding.getToken().matches("[A-Za-z0-9]{32}")), () -> assertNotEquals(binding.getToken(), other.getToken()),
				() -> assertTrue(binding.verfiryStateToken(binding.getToken())), () -> assertFalse(binding.verfiryStateToken(other.getToken())),
				() -> assertFalse(binding.verfiryStateToken(null)), () -> assertTrue(binding.buildOAuth2Endpoint(RETURN_URL).contains("&state=" + binding.getToken() + "&")),
				() -> assertTrue(binding.isProvidedBy("GOOGLE")), () -> assertEquals("GOOGLE", binding.getProfile().getProvider()),
				() -> assertNull(binding.getProfile().getUsername()));
	}
}
