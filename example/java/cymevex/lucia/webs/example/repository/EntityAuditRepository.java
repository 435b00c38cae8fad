/*
 * Spring Data JPA repository for the EntityAudit rows the audit listener writes.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.EntityAudit;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EntityAuditRepository extends JpaRepository<EntityAudit, Long> {
}
