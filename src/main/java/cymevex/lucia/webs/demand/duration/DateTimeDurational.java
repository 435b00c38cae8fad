/*
 * Turns the start and end text held by the parent Durational into a DateTimeDuration of parsed
 * date-times.
 */
package cymevex.lucia.webs.demand.duration;

import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.model.duration.DateTimeDuration;

public class DateTimeDurational extends Durational<DateTimeDuration> {

    @Override
    public DateTimeDuration toDuration() {
        // Each bound is parsed only when isValidDateTime accepts it; otherwise that bound is
        // passed on as null.
        return DateTimeDuration.newInstance(
                UTimes.isValidDateTime(getStart()) ? UTimes.parseDateTime(getStart()) : null,
                UTimes.isValidDateTime(getEnd()) ? UTimes.parseDateTime(getEnd()) : null);
    }
}
