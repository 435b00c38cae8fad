/*
 * Models a span of calendar dates with an inclusive start and an exclusive end, where a null bound
 * leaves that side open. The static factories clamp an end that is not after the start down to the
 * start, so a reversed pair becomes an empty span. Overlap and containment of whole spans come
 * from the Duration defaults, which call back into the date checks here.
 */
package cymevex.lucia.webs.model.duration;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import javax.persistence.Embeddable;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.json.bind.LocalDateDeserializer;
import cymevex.lucia.webs.json.bind.LocalDateSerializer;

@Embeddable
public class DateDuration extends UObject implements Duration<LocalDate, DateDuration>, Serializable {
    private static final long serialVersionUID = -3956649035286511349L;

    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate start;

    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate end;


    @Override
    public long calcLength() {
        // Returns whole days from start to end, or -1 when either bound is null; a span built with
        // equal or reversed dates gives 0.
        return calcLength(ChronoUnit.DAYS);
    }

    @Override
    public boolean isAfter(LocalDate value) {
        return value != null && hasStart() && start.isAfter(value);
    }

    @Override
    public boolean isBefore(LocalDate value) {
        // Uses at-or-before because the end is exclusive: a span ending on day 5 counts as before
        // day 5.
        return value != null && hasEnd() && UTimes.isBeforeOrEqual(end, value);
    }

    @Override
    public DateDuration intersection(DateDuration duration) {
        // Takes the later start and the earlier end of the two spans, and returns null when they
        // do not overlap.
        return hasIntersection(duration)
                ? newInstance(UTimes.max(start, duration.start), UTimes.min(end, duration.end))
                : null;
    }

    @Override
    public boolean contains(LocalDate value) {
        if (value == null) return false;
        // The start is inclusive and the end exclusive: for start day 1 and end day 5, day 1 is
        // inside and day 5 is not.
        if (hasBoth())     return UTimes.isBeforeOrEqual(start, value) && end.isAfter(value);
        if (hasStart())    return UTimes.isBeforeOrEqual(start, value);
        if (hasEnd())      return end.isAfter(value);

        // Both bounds null means unbounded, so every non-null date is inside.
        return true;
    }

    /**
     * default ZoneId
     */
    public DateTimeDuration toDateTimeDuration() {
        return toDateTimeDuration(UTimes.getTimezone());
    }

    public DateTimeDuration toDateTimeDuration(ZoneId timezone) {
        // A null bound stays null, and each date becomes its start of day in the given zone.
        return DateTimeDuration.newInstance(
                start != null ? start.atStartOfDay(timezone) : null,
                end   != null ? end.atStartOfDay(timezone) : null
        );
    }

    public static DateDuration newInstance(LocalDate start, LocalDate end) {
        DateDuration duration = new DateDuration();
        duration.start = start;
        // Clamping keeps the end from falling before the start: start day 10 with end day 4 gives
        // end day 10 and a length of 0.
        duration.end   = (start != null && end != null && ! end.isAfter(start))
                ? start
                : end;
        return duration;
    }

    public static DateDuration newInstnace(LocalDate start) {
        return newInstance(start, null);
    }

    public static DateDuration newInstance(String yearAndMonth) {
        // Appending "-01" names the month's first day; the end is the first of the next month,
        // which the exclusive end leaves out.
        LocalDate start = UTimes.parseDate(yearAndMonth + "-01");
        return newInstance(start, start.plusMonths(1));
    }

    @Override
    public LocalDate getStart() {
        return start;
    }
    @Override
    public LocalDate getEnd() {
        return end;
    }
}
