/*
 * Fixes the item id of a TriState change request to String.
 */
package cymevex.lucia.webs.demand.state;

public class TriStateChangeOfStringItemDemand extends TriStateChangeOfItemDemand<String> {}
