/*
 * Exercises the running example application end to end. It covers configuration values read from
 * container variables, bean and request access through `InstanceContext`, payload JSON, handled
 * failures, token lookup, request body escaping, path parameter checks, CORS headers and tag
 * rendering. Most tests go through the shared Tomcat started by `ExampleTestServer`. Tests that
 * only need beans call `url("/")` first so the application, and with it `InstanceContext`, exists.
 * The helpers flatten responses into short strings so that one `assertEquals` can compare several
 * values at once. `configuration` builds a fresh `ExampleConfiguration` against a private JNDI
 * tree bound only to the current thread.
 */
package cymevex.lucia.webs.example;

import static cymevex.lucia.webs.example.ExampleTestServer.request;
import static cymevex.lucia.webs.example.ExampleTestServer.send;
import static cymevex.lucia.webs.example.ExampleTestServer.url;
import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;

import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import cymevex.lucia.common.support.Deployment;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.http.HttpServletRichRequest;
import cymevex.lucia.webs.payload.Payload;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.bean.PayloadFactory;
import cymevex.lucia.webs.payload.endresult.EndResults;

import org.apache.naming.ContextBindings;
import org.apache.naming.NamingContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.servlet.ModelAndView;

class ExampleRequestsTest {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	@Test
	void containerVariablesReachTheConfiguration() {
		url("/");
		ExampleConfiguration c = InstanceContext.getContext().getBean(ExampleConfiguration.class);
		// These values come from the variables the running example was deployed with; they are not
		// produced by the `configuration(...)` helper.
		assertAll(
				() -> assertEquals(Deployment.DEVELOPMENT, c.getDeployment()),
				() -> assertEquals(List.of("localhost", "apiToken", "userToken", "noreply@example.com", "target/example-storage", "localhost"),
						List.of(c.getHostName(), c.getApiTokenName(), c.getUserTokenName(), c.getDefaultMailSender(), c.getLocalStorage(), c.getSmtpHost())),
				() -> assertEquals(3025, c.getSmtpPort()),
				() -> assertEquals("D", deployments(c)),
				() -> assertFalse(c.isAllowedAccessKeptAlive()));
	}

	@Test
	void deploymentAndKeptAliveFollowTheirVariables() throws Exception {
		// Deployment names match regardless of case, and an unknown or missing name falls back to
		// development. Both staging variants also report `isStaging`, hence "Sa" and "Sb".
		// Kept-alive access is true for "True" but not for "yes".
		assertAll(
				() -> assertEquals("P", deployments(configuration("production", "TRUE"))),
				() -> assertEquals("Sa", deployments(configuration("STAGING_ALPHA", "yes"))),
				() -> assertEquals("Sb", deployments(configuration("STAGING_BETA", null))),
				() -> assertEquals("D", deployments(configuration("unknown", null))),
				() -> assertEquals("D", deployments(configuration(null, null))),
				() -> assertTrue(configuration(null, "True").isAllowedAccessKeptAlive()),
				() -> assertFalse(configuration(null, "yes").isAllowedAccessKeptAlive()));
	}

	@Test
	void instanceContextGivesBeansAndTheCurrentRequest() throws Exception {
		// The Accept-Language header of ko-KR must come back as language "ko". The user token is
		// sent both as a response header and as a cookie whose Max-Age of 31536000 is 365 × 24 ×
		// 3600 seconds.
		HttpResponse<String> response = call("GET", "/requests/context", null, "Accept-Language", "ko-KR");
		JsonNode data = json(response).get("data");
		InstanceContext context = InstanceContext.getContext();
		List<String> cookies = response.headers().allValues("Set-Cookie");
		assertAll(
				() -> assertSame(context.getBean("configuration"), context.getBean(ExampleConfiguration.class)),
				() -> assertEquals("Asia/Seoul", TimeZone.getDefault().getID()),
				() -> assertEquals(url("/img/abc"), data.get("absoluteUrl").asText()),
				() -> assertEquals(url("/oauth2/GOOGLE/return"), data.get("returnUrl").asText()),
				() -> assertEquals("localhost ko DEVELOPMENT", text(data, "hostName", "language", "deployment")),
				() -> assertTrue(cookies.contains("JSESSIONID=" + data.get("session").asText() + "; Path=/; HttpOnly"), cookies::toString),
				() -> assertEquals("issued", response.headers().firstValue("userToken").orElse(null)),
				() -> assertTrue(cookies.stream().anyMatch(c -> c.startsWith("userToken=issued; Max-Age=31536000;") && c.endsWith("; Path=/; HttpOnly")), cookies::toString));
	}

	static class Wired {
		@Autowired
		PayloadFactory factory;
	}

	@Test
	void wireBeansWiresWhenAnyGivenObjectIsMissing() {
		url("/");
		// `wireBeans` injects when it gets no extra objects or when any extra object is null. With
		// only non-null extras it leaves the target unwired, so `complete.factory` stays null.
		Wired alone = new Wired(), complete = new Wired(), missing = new Wired();
		InstanceContext context = InstanceContext.getContext();
		context.wireBeans(alone);
		context.wireBeans(complete, "present");
		context.wireBeans(missing, "present", null);
		assertAll(() -> assertNotNull(alone.factory), () -> assertNull(complete.factory), () -> assertNotNull(missing.factory));
	}

	@Test
	void cleanUpShutsUnirestDown() throws Exception {
		url("/");
		// After `cleanUp`, a Unirest call against a live endpoint must fail, which proves the
		// cleanup shuts Unirest down.
		InstanceContext.getContext().cleanUp();
		assertThrows(UnirestException.class, () -> Unirest.get(url("/hello")).asString());
	}

	@Test
	void payloadsAnswerAsJsonOrRedirect() throws Exception {
		JsonNode hello = json(call("GET", "/hello", null));
		HttpResponse<String> redirect = call("GET", "/requests/redirect", null);
		assertAll(
				() -> assertEquals(MAPPER.readTree("{\"code\":200000,\"message\":\"Success\",\"status\":200}"), hello.get("result")),
				() -> assertEquals("Hello", hello.at("/data/greeting").asText()),
				() -> assertEquals("DEVELOPMENT", hello.at("/info/deployment").asText()),
				() -> assertTrue(UTimes.isValidDateTime(hello.at("/info/published").asText())),
				() -> assertEquals(302, redirect.statusCode()),
				() -> assertEquals("/hello", redirect.headers().firstValue("Location").orElse(null)));
	}

	@Test
	void payloadFactoryTurnsPayloadsAndModelsIntoPayloads() throws Exception {
		url("/");
		PayloadFactory factory = InstanceContext.getContext().getBean(PayloadFactory.class);
		// View data reaches only the `ModelAndView`. A view entry named "data" is replaced by the
		// payload's own data map. Rebuilding a payload from the model keeps result, data and info
		// but drops the view data. Serialized JSON always lists result, data, info in that order.
		Payload payload = factory.create(EndResults.CREATED);
		payload.addData("id", 7);
		payload.addViewData("secret", "page only");
		payload.addViewData("data", "page only");
		ModelAndView model = payload.toModelAndView("page");
		Payload rebuilt = factory.toPayload(model);
		JsonNode json = MAPPER.readTree(payload.toJson());
		assertAll(
				() -> assertSame(payload, factory.toPayload(payload)),
				() -> assertEquals("page only", model.getModel().get("secret")),
				() -> assertSame(payload.getData(), model.getModel().get("data")),
				() -> assertSame(EndResults.CREATED, rebuilt.getResult()),
				() -> assertEquals(payload.getData(), rebuilt.getData()),
				() -> assertEquals(payload.getInfo().get("deployment"), rebuilt.getInfo().get("deployment")),
				() -> assertTrue(rebuilt.getViewData().isEmpty()),
				() -> assertEquals(List.of("result", "data", "info"), iterable(json.fieldNames())),
				() -> assertEquals("201 7 DEVELOPMENT", json.at("/result/status").asText() + " " + json.at("/data/id").asText() + " " + json.at("/info/deployment").asText()),
				() -> assertSame(EndResults.PAYLOAD_CAST_ERROR, assertThrows(PayloadException.class, () -> factory.toPayload("text")).getResult()));
	}

	@Test
	void eachHandledFailureAnswersItsResult() {
		// Each row holds the method, the path, the body (or null), the expected result code and
		// the expected invalid fields as "name=value" pairs. The HTTP status is the code divided
		// by 1000, so 400210 becomes 400.
		Object[][] cases = {
				{ "POST", "/requests/notes", "{", 400200, "" },
				{ "GET", "/requests/failures", null, 400240, "kind=null" },
				{ "GET", "/requests/items/abc/2026-12", null, 400220, "item=abc" },
				{ "GET", "/requests/login?password=p", null, 400210, "username=null" },
				{ "POST", "/requests/notes", "{\"text\":\"abcdefghijklmn\"}", 400210, "text=abcdefghijklmn" },
				{ "GET", "/nowhere?x=1", null, 404000, "" },
				{ "DELETE", "/hello", null, 405000, "" },
				{ "POST", "/requests/notes", "text", 415000, "" },
				{ "GET", "/requests/failures?kind=integrity", null, 500200, "" },
				{ "GET", "/requests/failures?kind=grammar", null, 500200, "" },
				{ "GET", "/requests/failures?kind=update", null, 500050, "" },
				{ "GET", "/requests/failures?kind=busy", null, 409000, "" } };
		List<Executable> checks = new ArrayList<>();
		for (Object[] c : cases) {
			String path = (String) c[1];
			// The Content-Type is text/plain only for the body "text", so that only that row
			// triggers the 415 answer. Every response is fetched first and the checks are
			// deferred, so `assertAll` reports every failing row, each labelled with its path.
			HttpResponse<String> response = call((String) c[0], path, (String) c[2], "Content-Type", "text".equals(c[2]) ? "text/plain" : "application/json");
			checks.add(() -> {
				JsonNode json = json(response), data = json.get("data");
				// The resource is compared without its query string. Every handled failure must
				// carry a "debug" entry while the example runs in development.
				assertEquals(List.of((int) c[3] / 1000, c[3], c[0], path.replaceFirst("\\?.*", ""), c[4], true),
						List.of(response.statusCode(), json.at("/result/code").asInt(), data.get("method").asText(), data.get("resource").asText(), fields(data), data.has("debug")), path);
			});
		}
		assertAll(checks);
	}

	@Test
	void productionHidesDebugAndARichRequestKeepsItsQuery() throws Exception {
		// The advice is built directly with a production configuration, so debug is left out of
		// the data. Wrapping the request with `HttpServletRichRequest` keeps the query in
		// "resource", while the plain mock request gives the bare path. The key order of the data
		// is checked as well.
		ExampleAdvice advice = new ExampleAdvice(configuration("PRODUCTION", null), InstanceContext.getContext().getBean(PayloadFactory.class), "jsonView");
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/nowhere");
		request.setQueryString("x=1");
		MockHttpServletResponse response = new MockHttpServletResponse();
		Map<?, ?> busy = data(advice.handle(PayloadException.of(EndResults.CONFLICT, new IllegalStateException("busy")), HttpServletRichRequest.wrap(request), response));
		Map<?, ?> missing = data(advice.handle(new MissingServletRequestParameterException("kind", "String"), request, new MockHttpServletResponse()));
		assertAll(
				() -> assertEquals(409, response.getStatus()),
				() -> assertEquals("/nowhere?x=1", busy.get("resource")),
				() -> assertEquals("/nowhere", missing.get("resource")),
				() -> assertEquals(List.of("method", "resource"), List.copyOf(busy.keySet())),
				() -> assertEquals(List.of("invalidFields", "method", "resource"), List.copyOf(missing.keySet())));
	}

	@Test
	void tokensReachTheDemandFromHeaderCookieOrParameter() throws Exception {
		// A header wins over a cookie, and a cookie wins over a query parameter. In the first
		// call, apiToken comes from the header (H) and userToken from the cookie (C). In the
		// second call, the empty apiToken cookie falls through to the parameter (P). keptAlive
		// stays false even though the query asks for true.
		String path = "/requests/login?username=u&password=p&keptAlive=true&apiToken=P&userToken=P";
		JsonNode first = json(call("GET", path, null, "apiToken", "H", "Cookie", "apiToken=C; userToken=C")).get("data");
		JsonNode second = json(call("GET", path, null, "Cookie", "apiToken=")).get("data");
		assertAll(
				() -> assertEquals("H C false", text(first, "apiToken", "userToken", "keptAlive")),
				() -> assertEquals("P P false", text(second, "apiToken", "userToken", "keptAlive")));
	}

	@Test
	void requestBodyStringsAreEscapedSanitizedOrLeft() throws Exception {
		// Plain strings are HTML-escaped, "html" fields are sanitized so the script and the
		// onclick attribute are dropped, and "raw" fields are left as sent. The same rules hold
		// inside lists, maps and nested objects.
		JsonNode note = json(call("POST", "/requests/notes", """
				{"text": "<b>", "html": "<b>b</b><script>s()</script>", "raw": "<b>", "htmls": ["<i onclick='y()'>i</i>"], "tags": ["<a>", "b&c"],
				"extra": {"k": "<k>", "list": ["<l>"], "map": {"m": "<m>"}}, "replies": [{"text": "'q'", "raw": "<r>"}]}""", "Content-Type", "application/json"))
				.at("/data/note");
		String[] expected = { "/text", "&lt;b&gt;", "/html", "<b>b</b>", "/raw", "<b>", "/htmls/0", "<i>i</i>", "/tags/0", "&lt;a&gt;", "/tags/1", "b&amp;c",
				"/extra/k", "&lt;k&gt;", "/extra/list/0", "&lt;l&gt;", "/extra/map/m", "&lt;m&gt;", "/replies/0/text", "&#39;q&#39;", "/replies/0/raw", "<r>" };
		// The length limit of 12 is checked after escaping. "<b>x</b>" has 8 characters but
		// escapes to 20, so it fails with 400210, and the reported value is the escaped text.
		JsonNode tooLong = json(call("POST", "/requests/notes", "{\"text\": \"<b>x</b>\"}", "Content-Type", "application/json"));
		List<Executable> checks = new ArrayList<>();
		for (int i = 0; i < expected.length; i += 2) {
			String path = expected[i], value = expected[i + 1];
			checks.add(() -> assertEquals(value, note.at(path).asText(), path));
		}
		checks.add(() -> assertEquals(400210, tooLong.at("/result/code").asInt()));
		checks.add(() -> assertEquals("text=&lt;b&gt;x&lt;/b&gt;", fields(tooLong.get("data"))));
		checks.add(() -> assertEquals("The escaped value must be less than or equal to 12.", tooLong.at("/data/invalidFields/0/message").asText()));
		assertAll(checks);
	}

	@Test
	void pathParametersAreCheckedTogetherAndInjected() throws Exception {
		// The id comes from the path (7), not from the query parameter id=99. An invalid path
		// reports both broken parameters together, in path order, under one 400210 result.
		JsonNode valid = json(call("GET", "/requests/items/7/2026-12?id=99", null)).get("data");
		JsonNode invalid = json(call("GET", "/requests/items/0/2026-13", null));
		assertAll(
				() -> assertEquals("7 2026-12", text(valid, "id", "month")),
				() -> assertEquals(400210, invalid.at("/result/code").asInt()),
				() -> assertEquals("id=0,month=2026-13", fields(invalid.get("data"))),
				() -> assertEquals("Less than 1 Invalid year-and-month", text(invalid.at("/data/invalidFields/0"), "message") + " " + text(invalid.at("/data/invalidFields/1"), "message")));
	}

	@Test
	void corsHeadersNameEachRequestsOwnHeaders() {
		// Allow-Headers must list only the current request's own headers, so headers from the
		// first call must not leak into the second.
		HttpResponse<String> first = call("GET", "/hello", null, "X-First", "1"), second = call("GET", "/hello", null, "X-Second", "2");
		String allowedFirst = header(first, "Allow-Headers").toLowerCase(), allowedSecond = header(second, "Allow-Headers").toLowerCase();
		assertAll(
				() -> assertTrue(allowedFirst.contains("x-first") && !allowedFirst.contains("x-second"), allowedFirst),
				() -> assertTrue(allowedSecond.contains("x-second") && !allowedSecond.contains("x-first"), allowedSecond),
				() -> assertEquals(List.of("GET, POST, PUT, PATCH, DELETE, OPTIONS", "*", "true", "userToken", "3600"),
						List.of(header(second, "Allow-Methods"), header(second, "Allow-Origin"), header(second, "Allow-Credentials"), header(second, "Expose-Headers"), header(second, "Max-Age"))));
	}

	@Test
	void tagsRenderInTheExamplePage() {
		// Collects each paragraph's text in page order. The last expected entry is an empty
		// paragraph.
		Matcher paragraphs = Pattern.compile("<p id=\"[\\w-]+\">(.*)</p>").matcher(call("GET", "/tags", null, "Accept-Language", "en-US").body());
		List<String> written = new ArrayList<>();
		while (paragraphs.find()) written.add(paragraphs.group(1));
		assertEquals(List.of("Hel********", "Hello L####", "luc**@example.com", "l----@example.com", "1234.5", "$1,234.50", "1,234.50 $ (CA$)",
				"2026-12-15", "15/12/2026", "2026-12-15 10:30:00", "2026-12-15T10:30+09:00", "10:30:05", ""), written);
	}

	private static HttpResponse<String> call(String method, String path, String body, String... headers) {
		return send(request(path).headers(headers.length > 0 ? headers : new String[] { "Accept", "*/*" })
				.method(method, body == null ? BodyPublishers.noBody() : BodyPublishers.ofString(body)));
	}

	private static JsonNode json(HttpResponse<String> response) throws Exception {
		return MAPPER.readTree(response.body());
	}

	private static String text(JsonNode node, String... names) {
		return Arrays.stream(names).map(name -> node.get(name).asText()).collect(Collectors.joining(" "));
	}

	/**
	 * Returns "name=value" pairs joined by commas. `path` yields a missing node when there are no
	 * invalid fields, so the result is then an empty string.
	 */
	private static String fields(JsonNode data) {
		List<String> fields = new ArrayList<>();
		data.path("invalidFields").forEach(field -> fields.add(field.get("name").asText() + "=" + field.get("value").asText()));
		return String.join(",", fields);
	}

	private static String header(HttpResponse<String> response, String name) {
		return response.headers().firstValue("Access-Control-" + name).orElse(null);
	}

	private static <T> List<T> iterable(java.util.Iterator<T> iterator) {
		List<T> list = new ArrayList<>();
		iterator.forEachRemaining(list::add);
		return list;
	}

	private static Map<?, ?> data(ModelAndView model) {
		return (Map<?, ?>) model.getModel().get("data");
	}

	/**
	 * Adds one letter per true predicate, so a staging alpha configuration gives "Sa" and
	 * development gives "D".
	 */
	private static String deployments(ExampleConfiguration c) {
		return (c.isProduction() ? "P" : "") + (c.isStaging() ? "S" : "") + (c.isStagingAlpha() ? "a" : "") + (c.isStagingBeta() ? "b" : "")
				+ (c.isDevelopment() ? "D" : "");
	}

	/**
	 * Reads the configuration through JNDI from variables bound to this thread, as Tomcat binds a
	 * web application's.
	 */
	private static ExampleConfiguration configuration(String deployment, String keptAlive) throws Exception {
		// `url("/")` runs first so the application is started before the configuration is built.
		url("/");
		// Builds the naming tree comp/env/example under the name "i3". smtpPort is always bound as
		// "25", and the other variables are bound only when given, so null exercises the defaults.
		NamingContext root = new NamingContext(new Hashtable<>(), "i3");
		javax.naming.Context variables = root.createSubcontext("comp").createSubcontext("env").createSubcontext("example");
		variables.bind("smtpPort", "25");
		if (deployment != null) variables.bind("deployment", deployment);
		if (keptAlive != null) variables.bind("allowedAccessKeptAlive", keptAlive);
		// Binding "i3" to the current thread makes JNDI lookups on this thread resolve to the tree
		// above while the configuration reads its variables.
		ContextBindings.bindContext("i3", root);
		ContextBindings.bindThread("i3", null);
		try {
			ExampleConfiguration configuration = new ExampleConfiguration();
			// The variables are read during this call. Passing a null servlet context shows that
			// reading them does not need one.
			configuration.setServletContext(null);
			return configuration;
		} finally {
			// Unbinding in `finally` keeps this tree from reaching later tests that run on the
			// same thread, even when building the configuration throws.
			ContextBindings.unbindThread("i3", null);
			ContextBindings.unbindContext("i3", null);
		}
	}
}
