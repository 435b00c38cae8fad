/*
 * Runs the demand constraints through a real Bean Validation validator and checks which property
 * paths fail. fails validates a whole object, and patchFails first sets a patch's included names.
 * ok and check validate one value against a property's constraints without an instance. span and
 * half build the durational values that the format constraints and toDuration work on.
 */
package cymevex.lucia.webs.demand;

import static cymevex.lucia.webs.validation.format.DurationalFormat.Close.*;
import static cymevex.lucia.webs.validation.format.DurationalFormat.Type.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import cymevex.lucia.webs.demand.auth.AuthTicketIssueDemand;
import cymevex.lucia.webs.demand.duration.*;
import cymevex.lucia.webs.demand.file.FileUpDemand;
import cymevex.lucia.webs.demand.file.MultiFileUpDemand;
import cymevex.lucia.webs.demand.update.PatchDemand;
import cymevex.lucia.webs.model.duration.*;
import cymevex.lucia.webs.model.duration.HalfDateDuration.Margin;
import cymevex.lucia.webs.validation.format.*;
import cymevex.lucia.webs.validation.patch.*;

class DemandValidationTest {

	/**
	 * One validator shared by every test; building the factory needs a Bean Validation provider on
	 * the test classpath.
	 */
	static final Validator V = Validation.buildDefaultValidatorFactory().getValidator();

	/**
	 * Each IfIncluded mark should act only when its field is named; d carries no constraint, to
	 * show an included field can pass unchecked.
	 */
	static class Patch extends PatchDemand<Long> {
		@NotNullIfIncluded Long a;
		@NotBlankIfIncluded String b;
		@NotEmptyIfIncluded List<String> c;
		@NotEmptyIfIncluded String[] e;
		String d;
	}

	/**
	 * One field per constraint variant. validateValue reads a property's annotations by name, so
	 * no Forms instance is ever built.
	 */
	static class Forms {
		@DurationalFormat(type = DATE) DateDurational date;
		@DurationalFormat(type = DATETIME, close = BOTH) DateTimeDurational dateTime;
		@DurationalFormat(type = TIME, close = START) TimeDurational time;
		@DurationalFormat(type = DATE, close = END) DateDurational until;
		@HalfDateDurationalFormat HalfDateDurational half;
		@HalfDateDurationalFormat(close = HalfDateDurationalFormat.Close.BOTH) HalfDateDurational halfBoth;
		@TimeFormat(type = TimeFormat.Type.DATE) String tDate;
		@TimeFormat(type = TimeFormat.Type.DATETIME) String tDateTime;
		@TimeFormat(type = TimeFormat.Type.TIME) String tTime;
		@TimeFormat(type = TimeFormat.Type.YEAR_AND_MONTH) String ym;
		@TimeFormat(type = TimeFormat.Type.MONTH_AND_DAY) String md;
		@TimeFormat(type = TimeFormat.Type.CUSTOM, pattern = "\\d{3}") String custom;
		@TimeFormat(type = TimeFormat.Type.CUSTOM) String noPattern;
	}

	static Set<String> fails(Object demand) {
		// Only the paths are kept, so two violations on one path count once.
		return V.validate(demand).stream().map(v -> v.getPropertyPath().toString()).collect(Collectors.toSet());
	}

	static Set<String> patchFails(Patch patch, String... included) {
		// Calling with no names sets an empty set, which fails on fields itself.
		patch.setFields(new LinkedHashSet<>(List.of(included)));
		return fails((Object) patch);
	}

	static boolean ok(Class<?> type, String property, Object value) {
		// Checks value as though it were the property's value, against every constraint on that
		// property.
		return V.validateValue(type, property, value).isEmpty();
	}

	static void check(Class<?> type, String property, Object valid, Object invalid) {
		assertTrue(ok(type, property, valid), property + " should pass " + valid);
		assertFalse(ok(type, property, invalid), property + " should fail " + invalid);
	}

	/**
	 * Generic, so each durational type comes back as itself.
	 */
	static <D extends Durational<?>> D span(D durational, String start, String end) {
		durational.setStart(start);
		durational.setEnd(end);
		return durational;
	}

	static HalfDateDurational half(String open, Margin openMargin, String close, Margin closeMargin) {
		HalfDateDurational half = new HalfDateDurational();
		half.setOpenDate(open);
		half.setOpenMargin(openMargin);
		half.setCloseDate(close);
		half.setCloseMargin(closeMargin);
		return half;
	}

	@Test
	void authTicketIssueDemandIsValidatedByItsConstraints() {
		AuthTicketIssueDemand demand = new AuthTicketIssueDemand();
		demand.setMemberId(1L);
		demand.setType("RESET");
		demand.setMethod("EMAIL");
		demand.setUseAs("reset-password");
		assertEquals(Set.of(), fails(demand));
		demand.setMemberId(0L);
		demand.setUseAs("../etc");
		// memberId 0 fails, and useAs fails on '.' and '/'; type and method stay valid.
		assertEquals(Set.of("memberId", "useAs"), fails(demand));
	}

	@Test
	void patchChecksEveryIncludedFieldOnly() {
		Patch patch = new Patch();
		patch.a = 1L;
		patch.b = " ";
		// b is blank, so including it fails; d has no rule, so a with d passes. Failures of
		// included fields are reported under patchableFieldValid rather than under the field's
		// name.
		assertAll(
				() -> assertEquals(Set.of("patchableFieldValid"), patchFails(patch, "a", "b")),
				() -> assertEquals(Set.of(), patchFails(patch, "a", "d")),
				() -> assertEquals(Set.of("fields"), patchFails(patch)));
	}

	@Test
	void patchRejectsEachKindOfMissingValueWithoutThrowing() {
		Patch patch = new Patch();
		// All fields start null, so each included field fails on its own missing value: a null
		// Long, String or List.
		assertAll(
				() -> assertEquals(Set.of("patchableFieldValid"), patchFails(patch, "a")),
				() -> assertEquals(Set.of("patchableFieldValid"), patchFails(patch, "b")),
				() -> assertEquals(Set.of("patchableFieldValid"), patchFails(patch, "c")));
		// An empty list or array also counts as missing for NotEmptyIfIncluded.
		patch.c = List.of();
		patch.e = new String[0];
		assertAll(
				() -> assertEquals(Set.of("patchableFieldValid"), patchFails(patch, "c")),
				() -> assertEquals(Set.of("patchableFieldValid"), patchFails(patch, "e")));
		patch.c = List.of("x");
		patch.e = new String[] {"x"};
		// One element each is enough for both to pass.
		assertEquals(Set.of(), patchFails(patch, "c", "e"));
	}

	@Test
	void durationalFormatChecksEachTypeAndCloseRule() {
		// DATE: a null field and a span with both ends null pass. Equal start and end pass, while
		// an end before the start fails. 2024-02-29 is a leap day but 2026-02-29 does not exist,
		// so that start fails.
		Class<Forms> f = Forms.class;
		// DATETIME with BOTH: 10:00+09:00 is 01:00Z, so an end of 02:00Z passes and 00:00Z fails,
		// the ends being compared as instants. A start with no offset fails, and so does a missing
		// end. TIME with START needs a start, and 24:00:00 is rejected. DATE with END needs an
		// end.
		assertAll(
				() -> assertTrue(ok(f, "date", null)),
				() -> assertTrue(ok(f, "date", span(new DateDurational(), null, null))),
				() -> check(f, "date", span(new DateDurational(), "2026-01-01", "2026-01-01"),
						span(new DateDurational(), "2026-02-01", "2026-01-31")),
				() -> check(f, "date", span(new DateDurational(), "2024-02-29", null),
						span(new DateDurational(), "2026-02-29", null)),
				() -> check(f, "dateTime",
						span(new DateTimeDurational(), "2026-12-15T10:00:00+09:00", "2026-12-15T02:00:00Z"),
						span(new DateTimeDurational(), "2026-12-15T10:00:00+09:00", "2026-12-15T00:00:00Z")),
				() -> check(f, "dateTime",
						span(new DateTimeDurational(), "2026-12-15T10:00:00+09:00", "2026-12-16T10:00:00+09:00"),
						span(new DateTimeDurational(), "2026-12-15T10:00:00", "2026-12-16T10:00:00+09:00")),
				() -> assertFalse(ok(f, "dateTime", span(new DateTimeDurational(), "2026-12-15T10:00:00+09:00", null))),
				() -> check(f, "time", span(new TimeDurational(), "09:00:00", null),
						span(new TimeDurational(), null, "18:00:00")),
				() -> check(f, "time", span(new TimeDurational(), "09:00:00", "18:00:00"),
						span(new TimeDurational(), "24:00:00", null)),
				() -> check(f, "until", span(new DateDurational(), null, "2026-01-01"),
						span(new DateDurational(), "2026-01-01", null)));
	}

	@Test
	void halfDateDurationalFormatChecksDatesAndCloseRule() {
		Class<Forms> f = Forms.class;
		// January has no 32nd day. A close date before the open date fails, and halfBoth needs
		// both dates.
		assertAll(
				() -> check(f, "half", half("2026-01-01", Margin.HALF, null, null),
						half("2026-01-32", null, null, null)),
				() -> check(f, "half", half("2026-01-01", null, "2026-01-03", null),
						half("2026-01-03", null, "2026-01-01", null)),
				() -> check(f, "halfBoth", half("2026-01-01", null, "2026-01-03", null),
						half("2026-01-01", null, null, null)));
	}

	@Test
	void timeFormatChecksEachType() {
		Class<Forms> f = Forms.class;
		// Dates respect leap years, a date-time needs the T and an offset, and minute 60 fails.
		// Month 13 fails; 02-29 passes as a month and day, but 02-30 never does. \d{3} must match
		// the whole text, so 1234 fails.
		assertAll(
				() -> assertTrue(ok(f, "tDate", null)),
				() -> check(f, "tDate", "2024-02-29", "2026-02-29"),
				() -> check(f, "tDateTime", "2026-12-15T10:00:00+09:00", "2026-12-15 10:00:00"),
				() -> check(f, "tTime", "23:59:59", "23:60:00"),
				() -> check(f, "ym", "2026-12", "2026-13"),
				() -> check(f, "md", "02-29", "02-30"),
				() -> check(f, "custom", "123", "1234"),
				() -> assertFalse(ok(f, "noPattern", "")));
	}

	@Test
	void pathFormatLimitsCharactersAndLength() {
		Class<AuthTicketIssueDemand> t = AuthTicketIssueDemand.class;
		// useAs takes up to 16 characters; '/' lies outside the allowed set.
		assertAll(
				() -> check(t, "useAs", "a".repeat(16), "a".repeat(17)),
				() -> check(t, "useAs", "Reset_pw-9", "a/b"));
	}

	@Test
	void uploadsRejectEmptyFiles() {
		// One byte makes the file non-empty, and the zero-byte mock is empty.
		MockMultipartFile file = new MockMultipartFile("file", "a.txt", "text/plain", new byte[] {1});
		MockMultipartFile empty = new MockMultipartFile("file", new byte[0]);
		// A null single file fails, so that field carries a not-null rule beside FileUpload. One
		// empty file fails the whole list, and an empty list passes while a null one fails.
		assertAll(
				() -> check(FileUpDemand.class, "file", file, empty),
				() -> assertFalse(ok(FileUpDemand.class, "file", null)),
				() -> check(MultiFileUpDemand.class, "files", List.of(file), List.of(file, empty)),
				() -> assertTrue(ok(MultiFileUpDemand.class, "files", List.of())),
				() -> assertFalse(ok(MultiFileUpDemand.class, "files", null)));
	}

	@Test
	void durationalsTurnValidTextIntoDurations() {
		// toDuration keeps what parses and nulls the rest: the month-13 end and the "x" start both
		// become null. From 01-01 to 01-03 with a half margin at the open gives 2.5 rather than 3.
		// With the unparsable 02-30 close, only the open half margin remains, giving 0.5.
		assertAll(
				() -> assertTrue(span(new DateDurational(), "2026-01-01", "2026-13-01").toDuration()
						.isEqual(DateDuration.newInstance(LocalDate.of(2026, 1, 1), null))),
				() -> assertTrue(span(new DateTimeDurational(), "x", "2026-12-15T10:00:00+09:00").toDuration()
						.isEqual(DateTimeDuration.newInstance(null, ZonedDateTime.parse("2026-12-15T10:00+09:00")))),
				() -> assertTrue(span(new TimeDurational(), "09:00:00", "18:00:00").toDuration()
						.isEqual(TimeDuration.newInstance(LocalTime.of(9, 0), LocalTime.of(18, 0)))),
				() -> assertEquals("2.5", half("2026-01-01", Margin.HALF, "2026-01-03", null)
						.toDuration().calcLength().toPlainString()),
				() -> assertEquals("0.5", half("2026-01-01", Margin.HALF, "2026-02-30", Margin.HALF)
						.toDuration().calcLength().toPlainString()));
	}

}
