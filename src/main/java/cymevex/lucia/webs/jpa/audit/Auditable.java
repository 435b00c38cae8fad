/*
 * Gives an auditable entity a text identity built from its id.
 */
package cymevex.lucia.webs.jpa.audit;

import cymevex.lucia.webs.jpa.Mappable;

public interface Auditable<ID> extends Mappable {

	ID getId();

	public default String auditableBy() {
		// A null id becomes the text null, not a null reference.
		return String.valueOf(getId());
	}

}
