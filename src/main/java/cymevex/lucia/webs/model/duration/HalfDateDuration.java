/*
 * Counts the days a span takes, on one date or over a run of dates, where the first and last day
 * can each count as full or half. newInstance defaults a missing open margin to FULL. It sets a
 * close margin only when it keeps a close date that is after the open date. calcLength takes the
 * days between the two dates, subtracts one and adds the weight of each margin.
 */
package cymevex.lucia.webs.model.duration;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import javax.persistence.Embeddable;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.number.UNumbers;
import cymevex.lucia.webs.json.bind.LocalDateDeserializer;
import cymevex.lucia.webs.json.bind.LocalDateSerializer;

@Embeddable
public class HalfDateDuration extends UObject implements Serializable {
    private static final long serialVersionUID = 9142325679485335052L;

    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate openDate;
    private Margin    openMargin;

    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonDeserialize(using = LocalDateDeserializer.class)
    private LocalDate closeDate;
    private Margin    closeMargin;


    public boolean isOnOneDate() {
        // A missing close date, or one equal to the open date, both mean a single day.
        return closeDate == null || closeDate.equals(openDate);
    }

    /**
     * Open day 1 and close day 3, both FULL: 2 days between, minus 1, plus 1 and 1 gives 3; with a
     * HALF open margin it gives 2.5. On one date the base is 1, so the total is just the open
     * margin: 1 for FULL, 0.5 for HALF.
     */
    public BigDecimal calcLength() {
        BigDecimal length = isOnOneDate()
                ? UNumbers.ONE
                : UNumbers.toBigDecimal(ChronoUnit.DAYS.between(openDate, closeDate));

        // The day count between two dates leaves out the close date, so taking one off leaves only
        // the days in between, and the two margins add back both end days at their own weight.
        length = length.subtract(UNumbers.ONE);

        if (openMargin != null)  length = length.add(openMargin.calcLength());
        if (closeMargin != null) length = length.add(closeMargin.calcLength());

        return length;
    }

    public static HalfDateDuration newInstance(LocalDate openDate, Margin openMargin, LocalDate closeDate, Margin closeMargin) {
        HalfDateDuration duration = new HalfDateDuration();
        duration.openDate    = openDate;
        duration.openMargin  = openMargin != null ? openMargin : Margin.FULL;
        // A close date at or before the open date is dropped, margin too, leaving a one-date span.
        duration.closeDate   = (openDate != null && closeDate != null && ! closeDate.isAfter(openDate))
                ? null
                : closeDate;
        // When a close date is kept, a missing close margin defaults to FULL.
        duration.closeMargin = duration.closeDate != null
                ? closeMargin != null ? closeMargin : Margin.FULL
                : null;

        return duration;
    }

    public static HalfDateDuration newInstance(LocalDate openDate, Margin openMargin) {
        return newInstance(openDate, openMargin, null, null);
    }

    public LocalDate getOpenDate() {
        return openDate;
    }
    public Margin getOpenMargin() {
        return openMargin;
    }
    public LocalDate getCloseDate() {
        return closeDate;
    }
    public Margin getCloseMargin() {
        return closeMargin;
    }


    /**
     * Gives the weight a boundary day adds to calcLength: one for FULL, a half for HALF.
     */
    public enum Margin {
        FULL {
            @Override
            public BigDecimal calcLength() {
                return UNumbers.ONE;
            }
        },
        HALF {
            @Override
            public BigDecimal calcLength() {
                return UNumbers.POINT_FIVE;
            }
        }
        ;

        public abstract BigDecimal calcLength();
    }
}
