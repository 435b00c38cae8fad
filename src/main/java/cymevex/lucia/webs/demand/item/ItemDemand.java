/*
 * Base request that carries one generic item id; the state-change requests build on it.
 */
package cymevex.lucia.webs.demand.item;

import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.demand.Injectable;
import cymevex.lucia.webs.jpa.update.UpdateIgnore;
import cymevex.lucia.webs.security.EscapeIgnore;

public abstract class ItemDemand<ID> extends Demand {
    
    /**
     * The id has three markers, Injectable, EscapeIgnore and UpdateIgnore, and every subclass
     * inherits them.
     */
    @Injectable
    @EscapeIgnore
    @UpdateIgnore
    private ID id;

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }
}
