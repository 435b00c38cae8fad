/*
 * An audit record entity whose modifier is stored as the member's username.
 */
package cymevex.lucia.webs.example.model;

import javax.persistence.Entity;

import cymevex.lucia.webs.jpa.audit.AuditVerb;
import cymevex.lucia.webs.jpa.audit.Auditable;
import cymevex.lucia.webs.model.audit.BaseEntityAudit;

/**
 * The modifier is the member's username, null outside a signed-in request.
 */
@Entity
public class EntityAudit extends BaseEntityAudit {

	public static EntityAudit newInstance(Member modifier, AuditVerb verb, Auditable<?> auditable) {
		EntityAudit audit = new EntityAudit();
		// A null modifier, as when no member is signed in, is stored as a null username.
		audit.init(modifier != null ? modifier.getUsername() : null, verb, auditable);
		return audit;
	}
}
