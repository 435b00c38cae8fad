/*
 * Checks PhoneNumber's parsing and validation and the activated and dropped tests of the three
 * state enums.
 */
package cymevex.lucia.webs.model.support;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class SupportTypesTest {

	@Test
	void phoneNumberParsesIntoCountryAndGroups() throws InstantiationException {
		// The text is a country code then hyphen-separated digit groups; stringify joins them back
		// into the same text.
		PhoneNumber number = PhoneNumber.parse("KR-010-1234-5678");
		assertAll(
				() -> assertEquals("KR", number.getCountryCode()),
				() -> assertEquals(List.of("010", "1234", "5678"), number.getNumbers()),
				() -> assertEquals("KR-010-1234-5678", number.stringify()));
	}

	@Test
	void phoneNumberRejectsMalformedOrLongText() {
		// 3 + 29 = 32 characters is valid and one more is not, so 32 is the longest accepted text.
		// Lowercase country codes, missing or empty groups and a trailing hyphen fail, and parse
		// throws InstantiationException for space-separated text.
		String longest = "US-" + "1".repeat(29);
		assertAll(
				() -> assertTrue(PhoneNumber.isValid(longest)),
				() -> assertFalse(PhoneNumber.isValid(longest + "1")),
				() -> assertFalse(PhoneNumber.isValid(null)),
				() -> assertFalse(PhoneNumber.isValid("kr-010")),
				() -> assertFalse(PhoneNumber.isValid("KR")),
				() -> assertFalse(PhoneNumber.isValid("KR--010")),
				() -> assertFalse(PhoneNumber.isValid("KR-010-")),
				() -> assertThrows(InstantiationException.class, () -> PhoneNumber.parse("KR 010 1234")));
	}

	@Test
	void statesTellActivatedAndDropped() {
		// null is never activated nor dropped; INACTIVE is neither, and QuadState also counts
		// FRAGILE as activated though not dropped.
		assertAll(
				() -> assertTrue(BiState.isActivated(BiState.ACTIVE)),
				() -> assertFalse(BiState.isActivated(BiState.DROPPED)),
				() -> assertTrue(BiState.isDropped(BiState.DROPPED)),
				() -> assertFalse(BiState.isActivated(null) || BiState.isDropped(null) || BiState.isDropped(BiState.ACTIVE)),
				() -> assertTrue(TriState.isActivated(TriState.ACTIVE)),
				() -> assertTrue(TriState.isDropped(TriState.DROPPED)),
				() -> assertFalse(TriState.isActivated(TriState.INACTIVE) || TriState.isDropped(TriState.INACTIVE)),
				() -> assertFalse(TriState.isActivated(null) || TriState.isDropped(null) || TriState.isActivated(TriState.DROPPED)),
				() -> assertTrue(QuadState.isActivated(QuadState.ACTIVE) && QuadState.isActivated(QuadState.FRAGILE)),
				() -> assertTrue(QuadState.isDropped(QuadState.DROPPED)),
				() -> assertFalse(QuadState.isActivated(QuadState.INACTIVE) || QuadState.isDropped(QuadState.INACTIVE)),
				() -> assertFalse(QuadState.isActivated(null) || QuadState.isDropped(QuadState.FRAGILE)));
	}

}
