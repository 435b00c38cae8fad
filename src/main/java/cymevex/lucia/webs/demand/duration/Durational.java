/*
 * Holds a start and an end as raw text so they can be bound as given, and each subclass turns them
 * into its typed duration through toDuration; toString lists both fields through UObject.
 */
package cymevex.lucia.webs.demand.duration;

import cymevex.lucia.common.UObject;

/**
 * A start and an end as text; toDuration turns them into the duration D.
 */
public abstract class Durational<D> extends UObject {

    private String start;
    private String end;

    public abstract D toDuration();

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public void setStart(final String start) {
        this.start = start;
    }

    public void setEnd(final String end) {
        this.end = end;
    }
}
