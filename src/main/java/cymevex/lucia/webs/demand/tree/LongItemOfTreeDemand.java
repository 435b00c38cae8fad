/*
 * Tree-item request bound to Long ids, with nothing added.
 */
package cymevex.lucia.webs.demand.tree;

public class LongItemOfTreeDemand extends ItemOfTreeDemand<Long> {

}
