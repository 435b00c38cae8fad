/*
 * Tree-item request bound to String ids, with nothing added.
 */
package cymevex.lucia.webs.demand.tree;

public class StringItemOfTreeDemand extends ItemOfTreeDemand<String> {

}
