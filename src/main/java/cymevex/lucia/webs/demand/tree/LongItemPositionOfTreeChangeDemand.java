/*
 * Position-change request with Long ids; Bean Validation requires a parent id that is non-null and
 * at least 1.
 */
package cymevex.lucia.webs.demand.tree;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class LongItemPositionOfTreeChangeDemand //
        extends ItemPositionOfTreeChangeDemand<Long> {

    @NotNull
    @Min(1)
    @Override
    public Long getParentId() {
        return super.getParentId();
    }

}
