/*
 * Checks the permission rules: how PermissionMatcher treats a caller's authority against its own,
 * the order of Authority levels and their flags, and that an unauthenticated permission is
 * refused.
 */
package cymevex.lucia.webs.security.permission;

import static cymevex.lucia.webs.security.permission.Authority.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResult;
import cymevex.lucia.webs.payload.endresult.EndResults;

class PermissionRulesTest {

	/**
	 * assertSame: the failure must carry that exact EndResults constant.
	 */
	static void fails(EndResult expected, Executable call) {
		assertSame(expected, assertThrows(PayloadException.class, call).getResult());
	}

	@Test
	void memberMatcherPassesSupervisorsRunsCheckForMembersDeniesAssociates() {
		AtomicInteger checks = new AtomicInteger();
		// The check runs only when the caller's authority equals the matcher's: COOPERATOR
		// supervises MEMBER and passes without it, MEMBER runs it once, ASSOCIATE is denied before
		// it, so the count stays 1.
		PermissionMatcher owner = PermissionMatcher.of(MEMBER, checks::incrementAndGet);
		assertAll(
				() -> assertDoesNotThrow(() -> owner.match(COOPERATOR)),
				() -> assertEquals(0, checks.get()),
				() -> assertDoesNotThrow(() -> owner.match(MEMBER)),
				() -> assertEquals(1, checks.get()),
				() -> fails(EndResults.PERMISSION_DENIED, () -> owner.match(ASSOCIATE)),
				() -> assertEquals(1, checks.get()));
	}

	@Test
	void equalAuthorityIsJudgedByTheAuthorizable() {
		// At equal authority the check's own exception reaches the caller unchanged.
		PermissionMatcher guarded = PermissionMatcher.of(OPERATOR, () -> {
			throw PayloadException.of(EndResults.FORBIDDEN);
		});
		assertAll(
				() -> fails(EndResults.FORBIDDEN, () -> guarded.match(OPERATOR)),
				() -> assertDoesNotThrow(() -> PermissionMatcher.ADMIN.match(ADMIN)));
	}

	@Test
	void eachAuthoritySupervisesOnlyTheLevelsBelowIt() {
		for (Authority a : Authority.values())
			for (Authority b : Authority.values())
				assertEquals(a.ordinal() < b.ordinal(), a.canSupervise(b), a + " over " + b);
		for (Authority a : Authority.values())
			assertAll(a.name(),
					() -> assertEquals(EnumSet.of(ADMIN, OPERATOR).contains(a), a.isAdministrative()),
					() -> assertEquals(EnumSet.of(ADMIN, OPERATOR, COOPERATOR).contains(a), a.isOperative()),
					() -> assertEquals(a != ASSOCIATE, a.isRegular()));
	}

	@Test
	void permitRejectsAnUnauthenticatedPermissionBeforeMatching() {
		// An anonymous subclass with nothing set is refused with UNAUTHENTICATED before the
		// matcher is consulted.
		BasePermission<BaseMember> permission = new BasePermission<BaseMember>() {};
		fails(EndResults.UNAUTHENTICATED, () -> permission.permit(PermissionMatcher.ASSOCIATE));
	}

}
