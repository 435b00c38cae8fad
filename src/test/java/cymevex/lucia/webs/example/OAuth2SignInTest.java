/*
 * Drives the OAuth2 sign-in flow over HTTP. `OAuth2StandIn` is started once for all tests and is
 * told which profile to return for a given code. Calling /oauth2/endpoints creates the session's
 * bindings and puts a state in each provider URL, and /return accepts only the state of the
 * current bindings. The client keeps cookies, so calls in one test share a server session.
 */
package cymevex.lucia.webs.example;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cymevex.lucia.webs.stubs.OAuth2StandIn;
import cymevex.lucia.webs.stubs.OAuth2StandIn.Profile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OAuth2SignInTest {
	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * JUnit makes a new test instance per test by default, so each test gets its own cookie store
	 * and therefore a fresh session.
	 */
	private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeAll
	static void startStandIn() throws IOException {
		OAuth2StandIn.start();
	}

	@Test
	void signInThroughTheEndpointAndReturnUrlOfTheSessionBinding() throws Exception {
		Map<String, String> endpoints = endpoints();
		// Keys lose their "OAuth2Endpoint" suffix. Each URL must carry the encoded return URL,
		// with the provider in upper case, followed by another parameter.
		assertEquals(Set.of("facebook", "google", "kakaotalk", "naver"), endpoints.keySet());
		endpoints.forEach((provider, url) -> assertTrue(url.contains("redirect_uri=" + URLEncoder.encode(
				ExampleTestServer.url("/oauth2/" + provider.toUpperCase() + "/return"), StandardCharsets.UTF_8) + "&"), url));
		// The code g1 now yields this profile for GOOGLE, and the gender comes back in upper case.
		OAuth2StandIn.register("GOOGLE", "g1", new Profile("77", "Kim", "kim@mail.test", "http://img/77", "female"));
		JsonNode profile = get("/oauth2/GOOGLE/return?code=g1&state=" + state(endpoints.get("google"))).path("data").path("profile");
		assertEquals("GOOGLE 77 Kim kim@mail.test http://img/77 FEMALE", String.join(" ", profile.path("provider").asText(),
				profile.path("username").asText(), profile.path("name").asText(), profile.path("email").asText(), profile.path("image").asText(), profile.path("gender").asText()));
	}

	@Test
	void bindingsLiveInTheSessionUntilReplacedOrUnbound() throws Exception {
		// Before any call to /oauth2/endpoints, the session has no binding to return to.
		assertEquals("OAuth2 Binding Unprepared", debug("/oauth2/NAVER/return"));
		String first = state(endpoints().get("naver"));
		// A second call replaces the bindings, so the first state is rejected with 400320. ORIGIN
		// has no binding because the endpoint list leaves it out.
		endpoints();
		assertAll(() -> assertEquals(400320, code("/oauth2/NAVER/return?state=" + first)),
				() -> assertEquals("Unsupported OAuth2 Provider", debug("/oauth2/LINE/return")),
				() -> assertEquals("OAuth2 Binding Unprepared", debug("/oauth2/ORIGIN/return")));
		get("/oauth2/NAVER/unbind");
		// Unbinding NAVER leaves the other bindings in place, so KAKAOTALK still gets a state
		// mismatch rather than "unprepared". /oauth2/unbind then clears them all.
		assertAll(() -> assertEquals("OAuth2 Binding Unprepared", debug("/oauth2/NAVER/return")),
				() -> assertEquals(400320, code("/oauth2/KAKAOTALK/return?state=" + first)));
		get("/oauth2/unbind");
		assertEquals("OAuth2 Binding Unprepared", debug("/oauth2/KAKAOTALK/return"));
	}

	@Test
	void supportedProvidersLeaveOriginOutUnlessAsked() throws Exception {
		assertAll(() -> assertEquals(Set.of("FACEBOOK", "GOOGLE", "KAKAOTALK", "NAVER"), texts(get("/oauth2/providers").path("data").path("providers"))),
				() -> assertEquals(Set.of("ORIGIN", "FACEBOOK", "GOOGLE", "KAKAOTALK", "NAVER"), texts(get("/oauth2/providers?origin=true").path("data").path("providers"))));
	}

	private Map<String, String> endpoints() throws Exception {
		Map<String, String> endpoints = new HashMap<>();
		get("/oauth2/endpoints").path("data").path("endpoints").fields().forEachRemaining(e -> endpoints.put(e.getKey().replace("OAuth2Endpoint", ""), e.getValue().asText()));
		return endpoints;
	}

	private static String state(String endpoint) {
		// Takes the value of the state parameter. If the URL has no state, it is returned
		// unchanged.
		return endpoint.replaceFirst(".*[?&]state=([^&]*).*", "$1");
	}

	private static Set<String> texts(JsonNode array) {
		Set<String> texts = new HashSet<>();
		array.forEach(node -> texts.add(node.asText()));
		return texts;
	}

	/**
	 * `path` gives missing nodes rather than null, so an absent result reads as 0 and an absent
	 * debug reads as "".
	 */
	private int code(String path) throws Exception {
		return get(path).path("result").path("code").asInt();
	}

	private String debug(String path) throws Exception {
		return get(path).path("data").path("debug").asText();
	}

	private JsonNode get(String path) throws Exception {
		return JSON.readTree(client.send(ExampleTestServer.request(path).build(), BodyHandlers.ofString()).body());
	}
}
