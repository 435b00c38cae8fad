/*
 * Drives the example server's account endpoints over HTTP and checks that a request counts as
 * signed in only through a stored, open access whose member has an accepted authority. signIn
 * saves a fresh member and access pair. call sends a bodiless request carrying the access id as
 * the userToken header. answers checks the status and a body fragment together. The last test
 * calls the permission provider directly from the test thread instead of through a request.
 */
package cymevex.lucia.webs.example;

import static org.junit.jupiter.api.Assertions.*;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cymevex.lucia.common.string.UTokens;
import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.example.model.UserAccess;
import cymevex.lucia.webs.example.repository.MemberRepository;
import cymevex.lucia.webs.example.repository.UserAccessRepository;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;
import cymevex.lucia.webs.security.permission.Authority;

class PermissionTest {
	/**
	 * Looked up once in start and shared by every test, so each test creates its own member with a
	 * random username rather than relying on cleanup.
	 */
	static MemberRepository members;
	static UserAccessRepository accesses;

	@BeforeAll
	static void start() {
		// Called before the bean lookups below; its returned URL is not used.
		ExampleTestServer.url("/");
		members = InstanceContext.getContext().getBean(MemberRepository.class);
		accesses = InstanceContext.getContext().getBean(UserAccessRepository.class);
	}

	static UserAccess signIn(Authority authority) throws Exception {
		// The random 12-character username keeps repeated calls apart, and false creates an access
		// that is not kept alive; the saved access's id is the token that call sends.
		return accesses.save(UserAccess.newInstance(members.save(Member.newInstance(UTokens.issue(12), "Kim", authority, "pw")), false));
	}

	static HttpResponse<String> call(String method, String path, UserAccess access) {
		HttpRequest.Builder request = ExampleTestServer.request(path).method(method, HttpRequest.BodyPublishers.noBody());
		// A null access sends no header at all, which is how the anonymous cases are made.
		if (access != null) request.header("userToken", access.getId());
		return ExampleTestServer.send(request);
	}

	static void answers(int status, String text, HttpResponse<String> response) {
		// assertAll reports both mismatches at once, and the body is the failure message so a
		// wrong page is shown in full.
		assertAll(() -> assertEquals(status, response.statusCode()), () -> assertTrue(response.body().contains(text), response.body()));
	}

	@Test
	void fetchRefreshesTheAccessAndPermitsByAuthority() throws Exception {
		UserAccess member = signIn(Authority.MEMBER);
		answers(200, "\"name\":\"Kim\"", call("GET", "/account/me", member));
		// The stored accessedAt must be later than the one held by the in-memory copy, which shows
		// the GET rewrote it.
		assertTrue(accesses.findById(member.getId()).get().getAccessedAt().isAfter(member.getAccessedAt()));
		// An authenticated ASSOCIATE gets 403 rather than 401, because the token is valid but the
		// authority is not accepted here.
		answers(403, "403050", call("GET", "/account/me", signIn(Authority.ASSOCIATE)));
		answers(401, "401000", call("GET", "/account/me", null));
		// An access that is built but never saved has an id the server cannot find, so it fails
		// exactly like a missing token.
		answers(401, "401000", call("GET", "/account/me", UserAccess.newInstance(member.getPerformer(), false)));
	}

	@Test
	void viewsAndRedirectsFollowAuthentication() throws Exception {
		UserAccess access = signIn(Authority.MEMBER);
		// These responses must be 302 with a Location header, so the send path must not follow
		// redirects.
		HttpResponse<String> home = call("GET", "/account/home", null), signin = call("GET", "/account/signin", access);
		// A signed-in home page renders token|name, and the anonymous sign-in page body is exactly
		// the bar with nothing on either side.
		assertAll(
				() -> answers(200, access.getId() + "|Kim", call("GET", "/account/home", access)),
				() -> assertEquals(302, home.statusCode()),
				() -> assertTrue(home.headers().firstValue("Location").get().endsWith("/account/signin")),
				() -> assertEquals(302, signin.statusCode()),
				() -> assertTrue(signin.headers().firstValue("Location").get().endsWith("/account/home")),
				() -> assertEquals("|", call("GET", "/account/signin", null).body()),
				() -> answers(200, "\"signed\":true", call("GET", "/account/signed", access)),
				() -> answers(200, "\"signed\":false", call("GET", "/account/signed", null)));
	}

	@Test
	void aDiscardedAccessNoLongerAuthenticates() throws Exception {
		UserAccess access = signIn(Authority.MEMBER);
		// Signing out stamps closedAt on the stored record rather than deleting it, as the next
		// line checks.
		answers(200, "200000", call("POST", "/account/signout", access));
		assertNotNull(accesses.findById(access.getId()).get().getClosedAt());
		// The closed token now gets 401, while /account/signed still answers 200 and reports false
		// instead of rejecting the call.
		answers(401, "401000", call("GET", "/account/me", access));
		answers(200, "\"signed\":false", call("GET", "/account/signed", access));
	}

	@Test
	void newPermissionByUserTokenOutsideARequest() throws Exception {
		PermissionProvider provider = InstanceContext.getContext().getBean(PermissionProvider.class);
		UserAccess access = signIn(Authority.MEMBER);
		// Without a flag, an unknown token throws a PayloadException holding UNAUTHENTICATED; with
		// false, a blank token returns an unauthenticated permission instead. No request is
		// running on this thread, so there is no current permission.
		assertAll(
				() -> assertEquals(access.getPerformer().getId(), provider.fetchNewPermissionByUserToken(access.getId()).getPerformer().getId()),
				() -> assertSame(EndResults.UNAUTHENTICATED, assertThrows(PayloadException.class, () -> provider.fetchNewPermissionByUserToken("nobody")).getResult()),
				() -> assertFalse(provider.fetchNewPermissionByUserToken(" ", false).isAuthenticated()),
				() -> assertNull(provider.fetchCurrentPermissionOrNull()));
	}
}
