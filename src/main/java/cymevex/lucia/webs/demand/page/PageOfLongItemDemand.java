/*
 * Fixes the item id of a paged item request to Long.
 */
package cymevex.lucia.webs.demand.page;

public class PageOfLongItemDemand extends PageOfItemDemand<Long> {}
