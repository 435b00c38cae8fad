/*
 * Fixes the item id of an item request to the Long type.
 */
package cymevex.lucia.webs.demand.item;

public class LongItemDemand extends ItemDemand<Long> {
}
