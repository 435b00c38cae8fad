/*
 * Adds a generic item id, marked Injectable, to the paging request from PageDemand.
 */
package cymevex.lucia.webs.demand.page;

import cymevex.lucia.webs.demand.Injectable;

public abstract class PageOfItemDemand<ID> extends PageDemand {
    
    @Injectable
    private ID id;

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }
}
