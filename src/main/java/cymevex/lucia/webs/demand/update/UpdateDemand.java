package cymevex.lucia.webs.demand.update;

import cymevex.lucia.webs.demand.item.ItemDemand;

/**
 * Adds nothing to ItemDemand; it gives update requests a type of their own.
 */
public abstract class UpdateDemand<ID> extends ItemDemand<ID> {

}
