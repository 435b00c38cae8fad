/*
 * Checks two HTTP helpers on Spring's mock servlet objects: the rich request wrapper's absolute
 * URL and the rich response wrapper's cookie writing, then the CORS filter's headers after init
 * with only some parameters set.
 */
package cymevex.lucia.webs.http;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import cymevex.lucia.webs.http.filter.CrossOriginResourceSharingFilter;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class HttpHelpersTest {

	@Test
	void defaultPortsAndBlankCookiesAreLeftOut() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page");
		request.setScheme("https");
		request.setServerName("lucia.example");
		// 443 is the https default port, so the expected URL has no port part, and the context
		// path set next is put before the given path.
		request.setServerPort(443);
		request.setContextPath("/app");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A value of only a space counts as blank, so no cookie is expected on the response.
		HttpServletRichResponse.wrap(response).addCookie("blank", " ");
		assertAll(
				() -> assertEquals("https://lucia.example/app/img/abc", HttpServletRichRequest.wrap(request).buildAbsoluteURL("/img/abc")),
				() -> assertEquals(0, response.getCookies().length));
	}

	@Test
	void corsFilterAddsOptionsAndDefaultsTheUnsetParameters() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("methods", "GET, PUT");
		config.addInitParameter("headers", "userToken");
		CrossOriginResourceSharingFilter filter = new CrossOriginResourceSharingFilter();
		filter.init(config);
		MockHttpServletResponse response = new MockHttpServletResponse();
		filter.doFilter(new MockHttpServletRequest(), response, new MockFilterChain());
		// Expected: the configured methods with OPTIONS appended after a bare comma, and defaults
		// for the three parameters left unset.
		assertEquals(List.of("GET, PUT,OPTIONS", "*", "false", "userToken", "3600"), List.of("Allow-Methods", "Allow-Origin", "Allow-Credentials", "Allow-Headers", "Max-Age").stream()
				.map(name -> response.getHeader("Access-Control-" + name)).toList());
	}
}
