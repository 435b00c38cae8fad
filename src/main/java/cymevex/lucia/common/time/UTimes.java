/*
 * Strict text parsing, checking and formatting for dates, times and zoned date-times in fixed
 * forms, plus null-aware comparisons and start-of-day helpers. The isValid methods parse with the
 * same formatters as the parse methods, so text that passes a check parses without exception, and
 * the duration checks validate each bound before parsing and ordering them.
 */
package cymevex.lucia.common.time;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * Text forms, all strict: date uuuu-MM-dd, time HH:mm:ss, date-time uuuu-MM-dd'T'HH:mm:ssXXX
 * (2026-12-15T10:00:00+09:00), year-month uuuu-MM and month-day MM-dd.
 */
public abstract class UTimes {

	/**
	 * uuuu is the proleptic year, which STRICT needs; with yyyy, the year of era, a strict parse
	 * fails for lack of an era.
	 */
	private static final DateTimeFormatter DATE = strict("uuuu-MM-dd");
	private static final DateTimeFormatter TIME = strict("HH:mm:ss");
	/**
	 * XXX reads an offset such as +09:00 or Z; a region id such as Europe/Paris is not accepted,
	 * and formatting writes only the offset.
	 */
	private static final DateTimeFormatter DATETIME = strict("uuuu-MM-dd'T'HH:mm:ssXXX");
	private static final DateTimeFormatter YEAR_AND_MONTH = strict("uuuu-MM");
	private static final DateTimeFormatter MONTH_AND_DAY = strict("MM-dd");

	public static ZoneId getTimezone() {
		// The JVM's default zone, so the result depends on where the program runs.
		return ZoneId.systemDefault();
	}

	// ####################################################################################################

	public static boolean isValidDate(final String text) {
		// LocalDate::from forces full resolution, so under STRICT a 30th of February is rejected,
		// not moved to the month's end.
		return isValid(text, DATE, LocalDate::from);
	}

	public static boolean isValidDateTime(final String text) {
		return isValid(text, DATETIME, ZonedDateTime::from);
	}

	public static boolean isValidTime(final String text) {
		// HH runs from 00 to 23, so "24:00:00" is rejected.
		return isValid(text, TIME, LocalTime::from);
	}

	public static boolean isValidYearAndMonth(final String text) {
		return isValid(text, YEAR_AND_MONTH, YearMonth::from);
	}

	public static boolean isValidMonthAndDay(final String text) {
		// A 29th of February passes, since no year is involved.
		return isValid(text, MONTH_AND_DAY, MonthDay::from);
	}

	/**
	 * Each bound is null or valid, and start is not after end when both are there.
	 */
	public static boolean isValidDateDuration(final String start, final String end) {
		// A null bound is open and passes; any invalid non-null text fails here, before parsing,
		// so the parse calls below never throw.
		if (!(start == null || isValidDate(start)) || !(end == null || isValidDate(end))) return false;
		// Equal bounds pass, so a single-day range is valid.
		return start == null || end == null || isBeforeOrEqual(parseDate(start), parseDate(end));
	}

	public static boolean isValidDateTimeDuration(final String start, final String end) {
		if (!(start == null || isValidDateTime(start)) || !(end == null || isValidDateTime(end))) return false;
		// ZonedDateTime.isAfter compares instants, so 10:00+09:00 and 01:00Z on the same day count
		// as equal and pass.
		return start == null || end == null || isBeforeOrEqual(parseDateTime(start), parseDateTime(end));
	}

	public static boolean isValidTimeDuration(final String start, final String end) {
		if (!(start == null || isValidTime(start)) || !(end == null || isValidTime(end))) return false;
		// Times do not wrap past midnight: 23:00:00 to 01:00:00 fails.
		return start == null || end == null || isBeforeOrEqual(parseTime(start), parseTime(end));
	}

	public static LocalDate parseDate(final String text) {
		// Text isValidDate rejects throws DateTimeParseException; null text throws
		// NullPointerException.
		return LocalDate.parse(text, DATE);
	}

	public static ZonedDateTime parseDateTime(final String text) {
		return ZonedDateTime.parse(text, DATETIME);
	}

	public static LocalTime parseTime(final String text) {
		return LocalTime.parse(text, TIME);
	}

	// ####################################################################################################

	public static String stringify(final ZonedDateTime value) {
		return value == null ? null : DATETIME.format(value);
	}

	public static String stringify(final LocalDate value) {
		return value == null ? null : DATE.format(value);
	}

	public static String stringify(final LocalTime value) {
		return value == null ? null : TIME.format(value);
	}

	public static String stringify(final ZonedDateTime value, final String pattern) {
		// The pattern is compiled on each call with the default resolver; a field the value lacks,
		// such as HH on a LocalDate, throws UnsupportedTemporalTypeException.
		return format(value, pattern);
	}

	public static String stringify(final LocalDate value, final String pattern) {
		return format(value, pattern);
	}

	public static String stringify(final LocalTime value, final String pattern) {
		return format(value, pattern);
	}

	// ####################################################################################################

	public static boolean isBeforeOrEqual(final LocalDate a, final LocalDate b) {
		// Neither argument may be null.
		return !a.isAfter(b);
	}

	public static boolean isBeforeOrEqual(final LocalTime a, final LocalTime b) {
		return !a.isAfter(b);
	}

	public static boolean isBeforeOrEqual(final ZonedDateTime a, final ZonedDateTime b) {
		return !a.isAfter(b);
	}

	// min and max give the other argument when one is null (an open bound).

	public static LocalDate min(final LocalDate a, final LocalDate b) {
		// On a tie a is returned; the same holds for every min and max here.
		return a == null ? b : b == null ? a : b.isBefore(a) ? b : a;
	}

	public static LocalTime min(final LocalTime a, final LocalTime b) {
		return a == null ? b : b == null ? a : b.isBefore(a) ? b : a;
	}

	public static ZonedDateTime min(final ZonedDateTime a, final ZonedDateTime b) {
		// Comparison is by instant, so of two equal instants in different zones a is kept, with
		// its zone.
		return a == null ? b : b == null ? a : b.isBefore(a) ? b : a;
	}

	public static LocalDate max(final LocalDate a, final LocalDate b) {
		return a == null ? b : b == null ? a : b.isAfter(a) ? b : a;
	}

	public static LocalTime max(final LocalTime a, final LocalTime b) {
		return a == null ? b : b == null ? a : b.isAfter(a) ? b : a;
	}

	public static ZonedDateTime max(final ZonedDateTime a, final ZonedDateTime b) {
		return a == null ? b : b == null ? a : b.isAfter(a) ? b : a;
	}

	/**
	 * The start of that day in the zone.
	 */
	public static ZonedDateTime toZonedDateTime(final LocalDate date, final ZoneId timezone) {
		// If midnight falls in a daylight-saving gap in that zone, the result is the first valid
		// time after it, not 00:00.
		return date.atStartOfDay(timezone);
	}

	/**
	 * The start of the day the value falls on in the zone.
	 */
	public static ZonedDateTime atStartOfDay(final ZonedDateTime value, final ZoneId timezone) {
		// Converting first picks the day as seen in the target zone: 23:00Z becomes the start of
		// the next day in a +09:00 zone.
		return value.withZoneSameInstant(timezone).toLocalDate().atStartOfDay(timezone);
	}

	// ####################################################################################################

	private static DateTimeFormatter strict(final String pattern) {
		// STRICT rejects out-of-range and inconsistent values instead of adjusting them.
		return DateTimeFormatter.ofPattern(pattern).withResolverStyle(ResolverStyle.STRICT);
	}

	private static boolean isValid(final String text, final DateTimeFormatter formatter, final TemporalQuery<?> query) {
		if (text == null) return false;
		try {
			// Parsing into the query's type makes resolution complete; DateTimeParseException is a
			// DateTimeException, so format and resolution errors both give false.
			formatter.parse(text, query);
			return true;
		} catch (DateTimeException e) {
			return false;
		}
	}

	private static String format(final TemporalAccessor value, final String pattern) {
		// A null value gives null before the pattern is compiled; an invalid pattern throws
		// IllegalArgumentException.
		return value == null ? null : DateTimeFormatter.ofPattern(pattern).format(value);
	}

}
