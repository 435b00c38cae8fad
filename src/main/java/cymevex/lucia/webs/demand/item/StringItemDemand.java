/*
 * Fixes the item id of an item request to the String type.
 */
package cymevex.lucia.webs.demand.item;

public class StringItemDemand extends ItemDemand<String> {}
