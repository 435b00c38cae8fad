/*
 * Request that sets an item to a new QuadState, and it takes the item id from ItemDemand.
 */
package cymevex.lucia.webs.demand.state;

import javax.validation.constraints.NotNull;

import cymevex.lucia.webs.demand.item.ItemDemand;
import cymevex.lucia.webs.model.support.QuadState;

public abstract class QuadStateChangeOfItemDemand<ID> extends ItemDemand<ID> {

    /**
     * A missing state fails validation.
     */
    @NotNull
    private QuadState state;

    public QuadState getState() {
        return state;
    }

    public void setState(QuadState state) {
        this.state = state;
    }
}
