/*
 * Request that sets an item to a new BiState, and it takes the item id from ItemDemand.
 */
package cymevex.lucia.webs.demand.state;

import javax.validation.constraints.NotNull;

import cymevex.lucia.webs.demand.item.ItemDemand;
import cymevex.lucia.webs.model.support.BiState;

public abstract class BiStateChangeOfItemDemand<T> extends ItemDemand<T> {

    /**
     * A missing state fails validation.
     */
    @NotNull
    private BiState state;

    public BiState getState() {
        return state;
    }

    public void setState(BiState state) {
        this.state = state;
    }
}
