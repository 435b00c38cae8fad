/*
 * Turns the start and end text held by the parent Durational into a TimeDuration of parsed times.
 */
package cymevex.lucia.webs.demand.duration;

import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.model.duration.TimeDuration;

public class TimeDurational extends Durational<TimeDuration> {

    @Override
    public TimeDuration toDuration() {
        // Each bound is parsed only when isValidTime accepts it; otherwise that bound is passed on
        // as null.
        return TimeDuration.newInstance(
                UTimes.isValidTime(getStart()) ? UTimes.parseTime(getStart()) : null,
                UTimes.isValidTime(getEnd()) ? UTimes.parseTime(getEnd()) : null);
    }
}
