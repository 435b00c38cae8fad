/*
 * Fixes the item id of a paged item request to String.
 */
package cymevex.lucia.webs.demand.page;

public class PageOfStringItemDemand extends PageOfItemDemand<String> {}
