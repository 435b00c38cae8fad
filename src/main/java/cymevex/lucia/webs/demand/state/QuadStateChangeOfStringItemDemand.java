/*
 * Fixes the item id of a QuadState change request to String.
 */
package cymevex.lucia.webs.demand.state;

public class QuadStateChangeOfStringItemDemand extends QuadStateChangeOfItemDemand<String> {}
