package cymevex.lucia.webs.demand.page;

import cymevex.lucia.webs.demand.Demand;

/**
 * The page a list handler is asked for, and its size.
 */
public class PageDemand extends Demand {
    
    private Integer page;
    private Integer size;

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
