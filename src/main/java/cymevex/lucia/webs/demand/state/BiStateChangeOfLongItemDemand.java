/*
 * Fixes the item id of a BiState change request to Long.
 */
package cymevex.lucia.webs.demand.state;

public class BiStateChangeOfLongItemDemand extends BiStateChangeOfItemDemand<Long> {}
