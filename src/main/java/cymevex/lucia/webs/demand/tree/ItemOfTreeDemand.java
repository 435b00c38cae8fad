/*
 * Request data for one tree item: an id of the subclass's type plus two flags, extended and
 * lineal, which start as FALSE.
 */
package cymevex.lucia.webs.demand.tree;

import cymevex.lucia.webs.demand.Demand;

public abstract class ItemOfTreeDemand<ID> extends Demand {

    private ID id;
    /**
     * The flags are boxed, so a setter can still store null over the FALSE default.
     */
    private Boolean extended = Boolean.FALSE;
    private Boolean lineal = Boolean.FALSE;

    public ID getId() {
        return id;
    }

    public Boolean getExtended() {
        return extended;
    }

    public Boolean getLineal() {
        return lineal;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public void setExtended(Boolean extended) {
        this.extended = extended;
    }

    public void setLineal(Boolean lineal) {
        this.lineal = lineal;
    }

}
