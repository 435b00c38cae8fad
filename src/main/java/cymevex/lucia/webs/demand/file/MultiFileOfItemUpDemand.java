/*
 * Adds a generic item id, marked Injectable, to the multi-file upload request from
 * MultiFileUpDemand.
 */
package cymevex.lucia.webs.demand.file;

import cymevex.lucia.webs.demand.Injectable;

public abstract class MultiFileOfItemUpDemand<ID> extends MultiFileUpDemand {
    
    @Injectable
    private ID id;

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }
}
