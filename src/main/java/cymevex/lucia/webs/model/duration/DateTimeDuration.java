/*
 * Models a span of zoned date-times with an inclusive start and an exclusive end, where a null
 * bound leaves that side open. Factories clamp an end that is not after the start down to the
 * start. They can also build a span from a date, giving an open-ended span from that day, or from
 * a year-month, giving that whole month. sliceDaily cuts a bounded span at each midnight into
 * consecutive pieces, and the Duration defaults supply overlap and containment of spans.
 */
package cymevex.lucia.webs.model.duration;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Embeddable;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;

@Embeddable
public class DateTimeDuration extends UObject implements Duration<ZonedDateTime, DateTimeDuration>, Serializable {
    private static final long serialVersionUID = -7221787557265158921L;

    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime start;

    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime end;


    @Override
    public long calcLength() {
        // Returns the seconds from start to end, or -1 when either bound is null.
        return calcLength(ChronoUnit.SECONDS);
    }

    @Override
    public boolean isAfter(ZonedDateTime value) {
        return value != null && hasStart() && start.isAfter(value);
    }

    @Override
    public boolean isBefore(ZonedDateTime value) {
        // Uses at-or-before because the end is exclusive: a span ending at noon counts as before
        // noon.
        return value != null && hasEnd() && UTimes.isBeforeOrEqual(end, value);
    }

    @Override
    public DateTimeDuration intersection(DateTimeDuration duration) {
        // Takes the later start and the earlier end, or returns null when the spans do not
        // overlap; the factory clamps the result so its end is never before its start.
        return hasIntersection(duration)
                ? newInstance(UTimes.max(start, duration.start), UTimes.min(end, duration.end))
                : null;
    }

    @Override
    public boolean contains(ZonedDateTime value) {
        if (value == null) return false;
        if (hasBoth())     return UTimes.isBeforeOrEqual(start, value) && end.isAfter(value);
        if (hasStart())    return UTimes.isBeforeOrEqual(start, value);
        if (hasEnd())      return end.isAfter(value);

        // Both bounds null means unbounded, so every non-null instant is inside.
        return true;
    }

    /**
     * default ZoneId
     */
    public List<DateTimeDuration> sliceDaily() {
        return sliceDaily(UTimes.getTimezone());
    }

    public List<DateTimeDuration> sliceDaily(ZoneId timezone) {
        List<DateTimeDuration> durations = new ArrayList<>();

        // A span with an open side cannot be sliced, so the list comes back empty.
        if (! hasBoth()) return durations;

        ZonedDateTime startAt      = start;
        // Begins at midnight of the start's day in the zone, so that each step lands on a
        // midnight.
        ZonedDateTime marginalEnd  = UTimes.atStartOfDay(start, timezone);
        // For 10:00 on day 1 to 14:00 on day 3, the loop adds 10:00 d1 to 00:00 d2, then 00:00 d2
        // to 00:00 d3, then 00:00 d3 to 14:00 d3. It stops there because the next midnight is not
        // before the end.
        while (marginalEnd.isBefore(end)) {
            marginalEnd = marginalEnd.plusDays(1);
            // min keeps the last piece from running past end.
            durations.add(newInstance(startAt, UTimes.min(end, marginalEnd)));
            startAt = marginalEnd;
        }
        return durations;
    }

    public static DateTimeDuration newInstance(ZonedDateTime start, ZonedDateTime end) {
        DateTimeDuration duration = new DateTimeDuration();
        duration.start = start;
        duration.end   = (start != null && end != null && ! end.isAfter(start))
                ? start
                : end;
        return duration;
    }

    public static DateTimeDuration newInstance(ZonedDateTime start) {
        return newInstance(start, null);
    }

    /**
     * Uses {@link UTimes#getTimezone()}
     * */
    public static DateTimeDuration newInstance(LocalDate date) {
        return newInstance(date, UTimes.getTimezone());
    }

    public static DateTimeDuration newInstance(LocalDate date, ZoneId timezone) {
        // Only a start is set, so the span runs open-ended from the zoned date-time that
        // UTimes.toZonedDateTime gives for the date.
        return newInstance(UTimes.toZonedDateTime(date, timezone));
    }

    public static DateTimeDuration newInstance(String yearAndMonth) {
        // Appending "-01" names the month's first day, taken at start of day in the default zone;
        // the end is one month later, so the exclusive end covers exactly that month.
        ZonedDateTime start = UTimes.parseDate(UStrings.concat(yearAndMonth, "-01"))
                .atStartOfDay(UTimes.getTimezone());
        return newInstance(start, start.plusMonths(1));
    }

    @Override
    public ZonedDateTime getStart() {
        return start;
    }

    @Override
    public ZonedDateTime getEnd() {
        return end;
    }
}
