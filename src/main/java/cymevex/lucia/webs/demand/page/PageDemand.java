package cymevex.lucia.webs.demand.page;

import cymevex.lucia.webs.demand.Demand;

/**
 * The demand a list handler is asked with: the base of the page demands.
 */
public class PageDemand extends Demand {
}
