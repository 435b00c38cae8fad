/*
 * Models a span of times of day with an inclusive start and an exclusive end, where null means
 * open on that side. The factories clamp an end that is not after the start to the start, so a
 * span cannot cross midnight: 22:00 to 02:00 becomes an empty span at 22:00. toDateTimeDuration
 * pins both times to one date in a zone, and the Duration defaults supply overlap and containment
 * of spans.
 */
package cymevex.lucia.webs.model.duration;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import javax.persistence.Embeddable;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.json.bind.LocalTimeDeserializer;
import cymevex.lucia.webs.json.bind.LocalTimeSerializer;

@Embeddable
public class TimeDuration extends UObject implements Duration<LocalTime, TimeDuration>, Serializable {
    private static final long serialVersionUID = -7313612018790885187L;

    @JsonSerialize(using = LocalTimeSerializer.class)
    @JsonDeserialize(using = LocalTimeDeserializer.class)
    private LocalTime start;

    @JsonSerialize(using = LocalTimeSerializer.class)
    @JsonDeserialize(using = LocalTimeDeserializer.class)
    private LocalTime end;


    @Override
    public long calcLength() {
        // Returns the seconds from start to end, or -1 if either bound is null; 09:00 to 17:30
        // gives 30600.
        return calcLength(ChronoUnit.SECONDS);
    }

    @Override
    public boolean isAfter(LocalTime value) {
        return value != null && hasStart() && start.isAfter(value);
    }

    @Override
    public boolean isBefore(LocalTime value) {
        // Uses at-or-before because the end is exclusive.
        return value != null && hasEnd() && UTimes.isBeforeOrEqual(end, value);
    }

    @Override
    public TimeDuration intersection(TimeDuration duration) {
        // Takes the later start and the earlier end of the two spans, and returns null when they
        // do not overlap.
        return hasIntersection(duration)
                ? newInstance(UTimes.max(start, duration.start), UTimes.min(end, duration.end))
                : null;
    }

    @Override
    public boolean contains(LocalTime value) {
        if (value == null) return false;
        // For 09:00 to 17:00, 09:00 is inside and 17:00 is not.
        if (hasBoth())     return UTimes.isBeforeOrEqual(start, value) && end.isAfter(value);
        if (hasStart())    return UTimes.isBeforeOrEqual(start, value);
        if (hasEnd())      return end.isAfter(value);

        // Both bounds null means every non-null time is inside.
        return true;
    }

    public DateTimeDuration toDateTimeDuration(LocalDate date) {
        return toDateTimeDuration(date, UTimes.getTimezone());
    }

    /**
     * The date must be non-null whenever a bound is set; both times land on that same date, so the
     * result stays within one day.
     */
    public DateTimeDuration toDateTimeDuration(LocalDate date, ZoneId timezone) {
        return DateTimeDuration.newInstance(
                start != null ? date.atTime(start).atZone(timezone) : null,
                end   != null ? date.atTime(end).atZone(timezone) : null
        );
    }

    public static TimeDuration newInstance(LocalTime start, LocalTime end) {
        TimeDuration duration = new TimeDuration();
        duration.start = start;
        // Equal times also give an empty span, of length 0.
        duration.end   = (start != null && end != null && ! end.isAfter(start))
                ? start
                : end;
        return duration;
    }

    public static TimeDuration newInstance(LocalTime start) {
        return newInstance(start, null);
    }

    @Override
    public LocalTime getStart() {
        return start;
    }
    @Override
    public LocalTime getEnd() {
        return end;
    }
}
