/*
 * Logout payload that adds nothing to the tokens Demand carries.
 */
package cymevex.lucia.webs.demand.auth;

import cymevex.lucia.webs.demand.Demand;

public class LogoutDemand extends Demand {

}
