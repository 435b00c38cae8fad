/*
 * Turns the start and end text held by the parent Durational into a DateDuration of parsed dates.
 */
package cymevex.lucia.webs.demand.duration;

import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.model.duration.DateDuration;

public class DateDurational extends Durational<DateDuration> {

    @Override
    public DateDuration toDuration() {
        // Each bound is parsed only when isValidDate accepts it; otherwise that bound is passed on
        // as null.
        return DateDuration.newInstance(
                UTimes.isValidDate(getStart()) ? UTimes.parseDate(getStart()) : null,
                UTimes.isValidDate(getEnd()) ? UTimes.parseDate(getEnd()) : null);
    }
}
