/*
 * Fixes the item id of a QuadState change request to Long.
 */
package cymevex.lucia.webs.demand.state;

public class QuadStateChangeOfLongItemDemand extends QuadStateChangeOfItemDemand<Long> {}
