/*
 * Checks the duration types over dates, zoned date-times, times and half-days: length,
 * containment, ordering, intersection, daily slicing and conversion. The helpers build January
 * 2026 values from day numbers, and a null bound means an open side.
 */
package cymevex.lucia.webs.model.duration;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.model.duration.HalfDateDuration.Margin;

class DurationTest {

	static final ZoneId UTC = ZoneOffset.UTC;

	static LocalDate d(Integer day) {
		return day == null ? null : LocalDate.of(2026, 1, day);
	}

	static DateDuration dd(Integer start, Integer end) {
		return DateDuration.newInstance(d(start), d(end));
	}

	static ZonedDateTime at(int day, int hour) {
		return ZonedDateTime.of(2026, 1, day, hour, 0, 0, 0, UTC);
	}

	static DateTimeDuration dt(ZonedDateTime start, ZonedDateTime end) {
		return DateTimeDuration.newInstance(start, end);
	}

	/**
	 * compareTo ignores scale, so "2.5" matches a result of 2.50; the duration's text labels a
	 * failure.
	 */
	static void length(String expected, HalfDateDuration duration) {
		assertEquals(0, new BigDecimal(expected).compareTo(duration.calcLength()), duration.toString());
	}

	@Test
	void yearMonthSpansCoverTheWholeMonth() {
		// 2024 is a leap year, so the month text gives 29 days and excludes the 1st of March.
		DateDuration feb = DateDuration.newInstance("2024-02");
		ZonedDateTime march = LocalDate.of(2026, 3, 1).atStartOfDay(UTimes.getTimezone());
		assertAll(
				() -> assertEquals(29, feb.calcLength()),
				() -> assertTrue(feb.contains(LocalDate.of(2024, 2, 29))),
				() -> assertFalse(feb.contains(LocalDate.of(2024, 3, 1))),
				() -> assertTrue(DateTimeDuration.newInstance("2026-03").isEqual(dt(march, march.plusMonths(1)))));
	}

	@Test
	void lengthCountsClosedSpansAndCollapsesReversedOnes() {
		// dd(1, 11) gives 10, the day difference; an open end gives -1, and a start after the end
		// pulls the end back to the start. 10:00 in Seoul is 01:00 UTC, an hour before 02:00 UTC,
		// so 3600 seconds; 09:00 to 10:30 is 5400, and 22:00 to 02:00 collapses to zero.
		assertAll(
				() -> assertEquals(10, dd(1, 11).calcLength()),
				() -> assertEquals(-1, dd(1, null).calcLength()),
				() -> assertEquals(d(5), dd(5, 3).getEnd()),
				() -> assertEquals(3600, dt(ZonedDateTime.of(2026, 1, 1, 10, 0, 0, 0, ZoneId.of("Asia/Seoul")), at(1, 2))
						.calcLength()),
				() -> assertEquals(5400, TimeDuration.newInstance(LocalTime.of(9, 0), LocalTime.of(10, 30)).calcLength()),
				() -> assertEquals(0, TimeDuration.newInstance(LocalTime.of(22, 0), LocalTime.of(2, 0)).calcLength()));
	}

	@Test
	void containsTakesStartButNotEnd() {
		// Start is in, end is out and a null date never is; a bounded span never holds one with an
		// open side.
		assertAll(
				() -> assertTrue(dd(1, 11).contains(d(1))),
				() -> assertFalse(dd(1, 11).contains(d(11))),
				() -> assertFalse(dd(1, 11).contains((LocalDate) null)),
				() -> assertTrue(dd(1, null).contains(d(31))),
				() -> assertFalse(dd(2, null).contains(d(1))),
				() -> assertTrue(dd(null, 11).contains(LocalDate.of(2000, 1, 1))),
				() -> assertTrue(dd(1, 11).contains(dd(3, 11))),
				() -> assertFalse(dd(1, 11).contains(dd(3, 12))),
				() -> assertFalse(dd(1, 11).contains(dd(3, null))),
				() -> assertFalse(dd(1, 11).contains(dd(null, 5))),
				() -> assertTrue(dd(1, null).contains(dd(3, null))),
				() -> assertTrue(dd(null, 11).contains(dd(null, 11))),
				() -> assertFalse(dd(null, 11).contains(dd(null, 12))));
	}

	@Test
	void beforeAndAfterTreatTouchingSpansAsApart() {
		// The end day is excluded, so spans meeting on the 5th are apart, while ending on the 6th
		// shares a day; an open end is never before anything.
		assertAll(
				() -> assertTrue(dd(1, 5).isBefore(dd(5, 9))),
				() -> assertTrue(dd(5, 9).isAfter(dd(1, 5))),
				() -> assertFalse(dd(1, 6).isBefore(dd(5, 9))),
				() -> assertFalse(dd(5, 9).isAfter(dd(1, 6))),
				() -> assertFalse(dd(1, null).isBefore(dd(20, 30))),
				() -> assertFalse(dd(null, 9).isAfter(dd(1, 2))),
				() -> assertFalse(dd(1, 5).isBefore((DateDuration) null)));
	}

	@Test
	void intersectionHonoursOpenBounds() {
		// Each open bound takes the other span's bound; spans sharing no day give null, as with
		// dd(1, null) and dd(null, 1), whose only day 1 is the excluded end.
		assertAll(
				() -> assertTrue(dd(1, 10).intersection(dd(5, 20)).isEqual(dd(5, 10))),
				() -> assertNull(dd(1, 5).intersection(dd(5, 9))),
				() -> assertTrue(dd(1, null).intersection(dd(null, 10)).isEqual(dd(1, 10))),
				() -> assertTrue(dd(null, null).intersection(dd(3, 4)).isEqual(dd(3, 4))),
				() -> assertNull(dd(1, null).intersection(dd(null, 1))),
				() -> assertFalse(dd(1, 5).hasIntersection(null)),
				() -> assertTrue(dt(at(1, 0), at(2, 0)).intersection(dt(at(1, 12), null)).isEqual(dt(at(1, 12), at(2, 0)))),
				() -> assertTrue(TimeDuration.newInstance(LocalTime.of(9, 0), LocalTime.of(18, 0))
						.intersection(TimeDuration.newInstance(null, LocalTime.of(12, 0)))
						.isEqual(TimeDuration.newInstance(LocalTime.of(9, 0), LocalTime.of(12, 0)))));
	}

	@Test
	void sliceDailyCutsAtEachMidnightOfTheZone() {
		// 22:00 on the 1st to 03:00 on the 3rd crosses two UTC midnights, so three pieces; in
		// Seoul (UTC+9) it runs from 07:00 on the 2nd to 12:00 on the 3rd, one midnight, so two
		// pieces.
		List<DateTimeDuration> slices = dt(at(1, 22), at(3, 3)).sliceDaily(UTC);
		assertAll(
				() -> assertEquals(3, slices.size()),
				() -> assertTrue(slices.get(0).isEqual(dt(at(1, 22), at(2, 0)))),
				() -> assertTrue(slices.get(1).isEqual(dt(at(2, 0), at(3, 0)))),
				() -> assertTrue(slices.get(2).isEqual(dt(at(3, 0), at(3, 3)))),
				() -> assertEquals(2, dt(at(1, 22), at(3, 0)).sliceDaily(UTC).size()),
				() -> assertEquals(2, dt(at(1, 22), at(3, 3)).sliceDaily(ZoneId.of("Asia/Seoul")).size()),
				() -> assertEquals(List.of(), dt(at(1, 22), null).sliceDaily(UTC)));
	}

	@Test
	void conversionsPlaceBoundsInTheZone() {
		// Dates become midnights in the given zone and times are placed on the given date; an open
		// end stays open.
		assertAll(
				() -> assertTrue(dd(1, 3).toDateTimeDuration(UTC).isEqual(dt(at(1, 0), at(3, 0)))),
				() -> assertTrue(dd(1, null).toDateTimeDuration(UTC).isEqual(dt(at(1, 0), null))),
				() -> assertTrue(TimeDuration.newInstance(LocalTime.of(9, 0), LocalTime.of(18, 0))
						.toDateTimeDuration(d(1), UTC).isEqual(dt(at(1, 9), at(1, 18)))),
				() -> assertTrue(DateTimeDuration.newInstance(d(1), UTC).isEqual(dt(at(1, 0), null))));
	}

	@Test
	void halfDateLengthWeighsEdgeDaysByMargin() {
		HalfDateDuration oneDate = HalfDateDuration.newInstance(d(1), Margin.FULL, d(1), Margin.FULL);
		// Edge days count whole for FULL or null and half for HALF, and the end day counts: 1st
		// HALF to 3rd FULL is 0.5 + 1 + 1 = 2.5, and the reversed 3rd to 1st collapses to one HALF
		// day, 0.5.
		assertAll(
				() -> length("1", oneDate),
				() -> assertNull(oneDate.getCloseMargin()),
				() -> length("0.5", HalfDateDuration.newInstance(d(3), Margin.HALF, d(1), Margin.HALF)),
				() -> length("2.5", HalfDateDuration.newInstance(d(1), Margin.HALF, d(3), Margin.FULL)),
				() -> length("2", HalfDateDuration.newInstance(d(1), null, d(2), null)));
	}

}
