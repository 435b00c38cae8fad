/*
 * Adds a generic item id, marked Injectable, to a file upload request.
 */
package cymevex.lucia.webs.demand.file;

import cymevex.lucia.webs.demand.Injectable;

public abstract class FileOfItemUpDemand<ID> extends FileUpDemand {
    
    @Injectable
    private ID id;

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }
}
