/*
 * Fixes the item id of a TriState change request to Long.
 */
package cymevex.lucia.webs.demand.state;

public class TriStateChangeOfLongItemDemand extends TriStateChangeOfItemDemand<Long> {}
