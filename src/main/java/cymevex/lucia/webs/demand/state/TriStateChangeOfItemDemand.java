/*
 * Request that sets an item to a new TriState, and it takes the item id from ItemDemand.
 */
package cymevex.lucia.webs.demand.state;

import javax.validation.constraints.NotNull;

import cymevex.lucia.webs.demand.item.ItemDemand;
import cymevex.lucia.webs.model.support.TriState;

public abstract class TriStateChangeOfItemDemand<ID> extends ItemDemand<ID> {

    /**
     * A missing state fails validation.
     */
    @NotNull
    private TriState state;

    public TriState getState() {
        return state;
    }

    public void setState(TriState state) {
        this.state = state;
    }
}
