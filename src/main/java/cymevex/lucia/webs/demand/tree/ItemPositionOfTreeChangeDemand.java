/*
 * Request data for moving a tree item: its id, the target parent id and a merge flag that starts
 * as FALSE.
 */
package cymevex.lucia.webs.demand.tree;

import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.demand.Injectable;

public abstract class ItemPositionOfTreeChangeDemand<ID> extends Demand {

    @Injectable
    private ID id;
    /**
     * Has no constraint here; the Long and String subclasses add one on their overriding getters.
     */
    private ID parentId;
    private Boolean merge = Boolean.FALSE;

    public ID getId() {
        return id;
    }

    public ID getParentId() {
        return parentId;
    }

    public Boolean getMerge() {
        return merge;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public void setParentId(ID parentId) {
        this.parentId = parentId;
    }

    public void setMerge(Boolean merge) {
        this.merge = merge;
    }

}
