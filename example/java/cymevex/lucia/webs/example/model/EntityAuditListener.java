/*
 * A JPA entity listener that turns post-persist, post-update and post-remove events into CREATED,
 * UPDATED and DELETED audits. The base class handles the recording and is limited to the
 * deployments given to it, and buildEntityAudit turns each event into an EntityAudit row.
 */
package cymevex.lucia.webs.example.model;

import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

import cymevex.lucia.common.support.Deployment;
import cymevex.lucia.webs.example.Permission;
import cymevex.lucia.webs.jpa.audit.AuditVerb;
import cymevex.lucia.webs.jpa.audit.Auditable;
import cymevex.lucia.webs.jpa.audit.BaseEntityAuditListener;

/**
 * Audits in DEVELOPMENT only.
 */
public class EntityAuditListener extends BaseEntityAuditListener<Member, UserAccess, Permission, EntityAudit> {

	/**
	 * JPA creates entity listeners through a public no-argument constructor, so this one sets
	 * DEVELOPMENT as the only deployment audited.
	 */
	public EntityAuditListener() {
		this(Deployment.DEVELOPMENT);
	}

	/**
	 * Lets a subclass audit under other deployments.
	 */
	protected EntityAuditListener(Deployment... deployments) {
		super(deployments);
	}

	@Override
	@PostPersist
	public void auditCreating(Auditable<?> auditable) {
		audit(AuditVerb.CREATED, auditable);
	}

	@Override
	@PostUpdate
	public void auditUpdating(Auditable<?> auditable) {
		audit(AuditVerb.UPDATED, auditable);
	}

	@Override
	@PostRemove
	public void auditDeleting(Auditable<?> auditable) {
		audit(AuditVerb.DELETED, auditable);
	}

	@Override
	protected EntityAudit buildEntityAudit(Member modifier, AuditVerb verb, Auditable<?> auditable) {
		return EntityAudit.newInstance(modifier, verb, auditable);
	}
}
