/*
 * Defines the contract for spans with an inclusive start and an exclusive end, where a null bound
 * means open on that side. Implementations supply the bounds and the checks on single values. The
 * defaults build overlap, containment, length and equality from those checks, and D lets them take
 * and return the implementing type.
 */
package cymevex.lucia.webs.model.duration;

import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;

public interface Duration<T extends Temporal, D extends Duration<T, D>> {
    T getStart();
    T getEnd();

    default boolean hasStart() {
        return getStart() != null;
    }
    default boolean hasEnd() {
        return getEnd() != null;
    }
    default boolean hasBoth() {
        return hasStart() && hasEnd();
    }
    default boolean hasNone() {
        return ! hasStart() && ! hasEnd();
    }

    default boolean hasIntersection(D duration) {
        if (duration == null)                      return false;
        // A span that is open on both sides overlaps any other non-null span.
        if (hasNone() || duration.hasNone())       return true;

        // Touching spans do not overlap: a span ending on day 5 against one starting on day 5
        // makes isBefore true, so the result is false.
        return ! isBefore(duration) && ! isAfter(duration);
    }

    /**
     * @return -1 if it does not have both start and end
     */
    long calcLength();
    default long calcLength(ChronoUnit unit) {
        return hasBoth() ? unit.between(getStart(), getEnd()) : -1;
    }

    boolean isAfter(T value);
    default boolean isAfter(D duration) {
        // True when the other span ends at or before this start.
        return duration != null && duration.isBefore(getStart());
    }

    boolean isBefore(T value);
    default boolean isBefore(D duration) {
        return duration != null && isBefore(duration.getStart());
    }

    /**
     * @return null if has no intersection
     */
    D intersection(D duration);

    boolean contains(T value);
    default boolean containsOrEnds(T value) {
        // Lets a contained span's end equal this end, which contains alone rejects as exclusive;
        // with no end here, only a null value matches.
        return contains(value) || (hasEnd() ? getEnd().equals(value) : value == null);
    }
    default boolean contains(D duration) {
        if (duration == null)     return false;
        // The other span's end may be open only if this end is open too, because a null end fails
        // containsOrEnds against a set end.
        if (hasBoth())            return contains(duration.getStart())
                                      && containsOrEnds(duration.getEnd());
        if (hasStart())           return contains(duration.getStart());
        if (hasEnd())             return containsOrEnds(duration.getEnd());

        return duration.hasNone();
    }

    default boolean isEqual(D duration) {
        // Bounds are compared with equals, so ZonedDateTime values for the same instant in
        // different zones are not equal.
        return
                duration != null
                && (! hasStart() ? ! duration.hasStart() : getStart().equals(duration.getStart()))
                && (! hasEnd()   ? ! duration.hasEnd()   : getEnd()  .equals(duration.getEnd()));
    }
}
