/*
 * Holds an open date and a close date as text, each with its own Margin, and turns them into a
 * HalfDateDuration. The setters fill the four fields, and toDuration parses the two dates.
 */
package cymevex.lucia.webs.demand.duration;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.time.UTimes;
import cymevex.lucia.webs.model.duration.HalfDateDuration;

public class HalfDateDurational extends UObject {

    /**
     * Raw date text that is only checked and parsed in toDuration, so any string may be stored
     * here.
     */
    private String openDate;
    private HalfDateDuration.Margin openMargin;
    private String closeDate;
    private HalfDateDuration.Margin closeMargin;
    
    public HalfDateDuration toDuration() {
        // A date that fails isValidDate becomes null, but its margin passes through unchanged, so
        // a margin can arrive paired with a null date.
        return HalfDateDuration.newInstance(
                UTimes.isValidDate(openDate) ? UTimes.parseDate(openDate) : null,
                openMargin,
                UTimes.isValidDate(closeDate) ? UTimes.parseDate(closeDate) : null,
                closeMargin);
    }
    
    public String getOpenDate() {
        return openDate;
    }

    public HalfDateDuration.Margin getOpenMargin() {
        return openMargin;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public HalfDateDuration.Margin getCloseMargin() {
        return closeMargin;
    }

    public void setOpenDate(final String openDate) {
        this.openDate = openDate;
    }

    public void setOpenMargin(final HalfDateDuration.Margin openMargin) {
        this.openMargin = openMargin;
    }

    public void setCloseDate(final String closeDate) {
        this.closeDate = closeDate;
    }

    public void setCloseMargin(final HalfDateDuration.Margin closeMargin) {
        this.closeMargin = closeMargin;
    }
}
