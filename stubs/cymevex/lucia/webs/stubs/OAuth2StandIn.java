/*
 * Codes and issued tokens live in static maps shared by every test in the JVM, keyed by provider
 * name, a space and the code or token, so a provider redeems only what was registered under its
 * own name.
 */
package cymevex.lucia.webs.stubs;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mashape.unirest.http.Unirest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * A stand-in for the OAuth2 providers' sign-in services (Facebook, Google, Kakaotalk, Naver), for
 * tests. It is a small HTTP server on 127.0.0.1, written from the requests the providers' exchange()
 * sends. A test registers a code with a profile; the provider's token request for that code gets an
 * access token, and the provider's profile request with that token gets the profile in that
 * provider's response shape. An unknown code gets an error without access_token, an unknown token
 * the service's error. start() points Unirest at this server: every request, whatever its target,
 * goes to it over plain HTTP, keeping its Host header and path, by which it is dispatched here.
 */
public final class OAuth2StandIn {

	/**
	 * A user as a service knows it; the id is numeric (Kakaotalk's is a number), gender is "male" or
	 * "female" (Naver answers "M" or "F").
	 */
	public record Profile(String id, String name, String email, String image, String gender) {
	}

	private record Answer(int status, Object body) {
	}

	private interface Route {
		Answer answer(HttpExchange exchange, Map<String, String> params);
	}

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final Map<String, Optional<Profile>> CODES = new ConcurrentHashMap<>();
	private static final Map<String, Optional<Profile>> TOKENS = new ConcurrentHashMap<>();
	private static final Map<String, Route> ROUTES = new HashMap<>();
	private static HttpServer server;

	static {
		ROUTES.put("graph.facebook.com/v3.0/oauth/access_token", (exchange, params) -> token("FACEBOOK", params));
		ROUTES.put("accounts.google.com/o/oauth2/token", (exchange, params) -> token("GOOGLE", params));
		ROUTES.put("kauth.kakao.com/oauth/token", (exchange, params) -> token("KAKAOTALK", params));
		ROUTES.put("nid.naver.com/oauth2.0/token", (exchange, params) -> token("NAVER", params));
		ROUTES.put("graph.facebook.com/v3.0/me", (exchange, params) -> profile("FACEBOOK", params.get("access_token"), params));
		ROUTES.put("www.googleapis.com/plus/v1/people/me", (exchange, params) -> profile("GOOGLE", bearer(exchange), params));
		ROUTES.put("kapi.kakao.com/v2/user/me", (exchange, params) -> profile("KAKAOTALK", bearer(exchange), params));
		ROUTES.put("openapi.naver.com/v1/nid/me", (exchange, params) -> profile("NAVER", bearer(exchange), params));
	}

	private OAuth2StandIn() {
	}

	/**
	 * Starts the server once, and (again) points Unirest at it.
	 */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", OAuth2StandIn::handle);
			server.start();
		}
		HttpHost local = new HttpHost("127.0.0.1", server.getAddress().getPort(), "http");
		Unirest.setHttpClient(HttpClientBuilder.create().setRoutePlanner((target, request, context) -> new HttpRoute(local)).build());
	}

	/**
	 * A code the provider's service will take once. A null profile: the token is issued, but the
	 * profile request is refused as for a revoked token.
	 */
	public static void register(String provider, String code, Profile profile) {
		CODES.put(provider + " " + code, Optional.ofNullable(profile));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		Route route = ROUTES.get(host + exchange.getRequestURI().getPath());
		Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
		params.putAll(decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		Answer answer = route != null ? route.answer(exchange, params) : new Answer(404, Map.of("error", "not_found"));
		byte[] body = JSON.writeValueAsBytes(answer.body());
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(answer.status(), body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static Answer token(String provider, Map<String, String> params) {
		Optional<Profile> profile = CODES.remove(provider + " " + params.get("code"));
		// Only the code and grant_type are checked here; client_id, client_secret and redirect_uri
		// are ignored, whereas the real services reject a token request whose client credentials
		// or redirect URI do not match.
		if (profile == null || !"authorization_code".equals(params.get("grant_type"))) {
			return new Answer(400, Map.of("error", "invalid_grant", "error_description", "Unknown authorization code"));
		}
		String token = UUID.randomUUID().toString();
		// Tokens are never removed here, so they stay valid for the whole run despite the
		// expires_in of 3600, unlike the real services' expiring tokens.
		TOKENS.put(provider + " " + token, profile);
		return new Answer(200, Map.of("access_token", token, "token_type", "bearer", "expires_in", 3600));
	}

	private static Answer profile(String provider, String token, Map<String, String> params) {
		Profile p = TOKENS.getOrDefault(provider + " " + token, Optional.empty()).orElse(null);
		switch (provider) {
		case "FACEBOOK":
			if (p == null) return new Answer(400, Map.of("error", Map.of("message", "Invalid OAuth access token.", "type", "OAuthException", "code", 190)));
			List<String> fields = Arrays.asList(params.getOrDefault("fields", "id,name").split(","));
			Map<String, Object> body = object("id", p.id(), "name", p.name(), "email", p.email(), "gender", p.gender(),
					"picture", p.image() != null ? Map.of("data", Map.of("url", p.image())) : null);
			body.keySet().retainAll(fields);
			return new Answer(200, body);
		case "GOOGLE":
			if (p == null) return new Answer(401, Map.of("error", Map.of("code", 401, "message", "Invalid Credentials")));
			return new Answer(200, object("id", p.id(), "displayName", p.name(), "gender", p.gender(),
					"image", p.image() != null ? Map.of("url", p.image()) : null,
					"emails", p.email() != null ? List.of(Map.of("type", "ACCOUNT", "value", p.email())) : null));
		case "KAKAOTALK":
			if (p == null) return new Answer(401, Map.of("code", -401, "msg", "this access token does not exist"));
			return new Answer(200, object("id", Long.parseLong(p.id()), "properties", object("nickname", p.name(), "thumbnail_image", p.image()),
					"kakao_account", object("email", p.email(), "gender", p.gender())));
		default:
			if (p == null) return new Answer(401, Map.of("resultcode", "024", "message", "Authentication failed"));
			return new Answer(200, object("resultcode", "00", "message", "success", "response", object("id", p.id(), "email", p.email(),
					"name", p.name(), "profile_image", p.image(), "gender", p.gender() != null ? p.gender().substring(0, 1).toUpperCase() : null)));
		}
	}

	private static String bearer(HttpExchange exchange) {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		return authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
	}

	private static Map<String, Object> object(Object... namesAndValues) {
		Map<String, Object> object = new LinkedHashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (namesAndValues[i + 1] != null) object.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
		return object;
	}

	private static Map<String, String> decode(String text) {
		Map<String, String> params = new HashMap<>();
		if (text == null || text.isEmpty()) return params;
		for (String pair : text.split("&")) {
			String[] nameAndValue = pair.split("=", 2);
			params.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
					nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}
}
