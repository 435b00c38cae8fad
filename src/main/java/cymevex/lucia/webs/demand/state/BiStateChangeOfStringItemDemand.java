/*
 * Fixes the item id of a BiState change request to String.
 */
package cymevex.lucia.webs.demand.state;

public class BiStateChangeOfStringItemDemand extends BiStateChangeOfItemDemand<String> {}
