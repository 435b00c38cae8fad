/*
 * Records entity creations, updates and deletions as audit rows, but only while the configured
 * deployment is one of those passed to the constructor. Subclasses implement the three audit hooks
 * and build each row in buildEntityAudit. The audit method finds the acting member through the
 * current permission and saves the built row through the injected repository. The injected fields
 * start empty and are filled by InstanceContext the first time audit or findModifier runs, so both
 * call wireBeans before touching them.
 */
package cymevex.lucia.webs.jpa.audit;

import java.util.Set;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.support.Deployment;
import cymevex.lucia.webs.BaseConfiguration;
import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.model.audit.BaseEntityAudit;
import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.auth.BaseUserAccess;
import cymevex.lucia.webs.security.permission.BasePermission;
import cymevex.lucia.webs.security.permission.BasePermissionProvider;

import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;

public abstract class BaseEntityAuditListener<M extends BaseMember, U extends BaseUserAccess<M>, P extends BasePermission<M>,
										A extends BaseEntityAudit> {

	@Autowired
	private BaseConfiguration configuration;

	@Autowired
	private BasePermissionProvider<M, U, P> permissionProvider;

	@Autowired
	private JpaRepository<A, Long> entityAuditRepository;

	/**
	 * Set true in the constructor so that the first wireBeans call injects the fields; cleared
	 * afterwards so later calls skip injection.
	 */
	private boolean notAutowired;

	private Set<Deployment> auditingDeployments;

	public BaseEntityAuditListener(Deployment...deployments) {
		this.auditingDeployments = UCollections.newSet(deployments);
		this.notAutowired = true;
	}

	protected M findModifier() {
		wireBeans();
		try {
			P permission = permissionProvider.fetchCurrentPermissionOrNull();
			return permission != null ? permission.getPerformer() : null;
		}
		catch (BeanCreationException e) {
			// A BeanCreationException while resolving the permission is treated as no known
			// modifier, so the row is built with a null modifier instead of the audit failing.
			return null;
		}
	}

	protected void audit(AuditVerb verb, Auditable<?> auditable) {
		wireBeans();
		if(auditingDeployments.contains(configuration.getDeployment())) {
			// The modifier is looked up only after the deployment check passes, so no permission
			// lookup happens for deployments that are not audited.
			entityAuditRepository.save(buildEntityAudit(findModifier(), verb, auditable));
		}
	}

	// Injects the autowired fields through the instance context on first use
	private void wireBeans() {
		if(this.notAutowired) {
			InstanceContext.getContext().wireBeans(this);
			this.notAutowired = false;
		}
	}

	public abstract void auditCreating(Auditable<?> auditable);

	public abstract void auditUpdating(Auditable<?> auditable);

	public abstract void auditDeleting(Auditable<?> auditable);

	abstract protected A buildEntityAudit(M modifier, AuditVerb verb, Auditable<?> auditable);

}
