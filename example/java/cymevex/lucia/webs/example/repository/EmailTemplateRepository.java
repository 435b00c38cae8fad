/*
 * Spring Data JPA repository for EmailTemplate, keyed by Long, with the queries declared in
 * BaseEmailTemplate.Repository.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.EmailTemplate;
import cymevex.lucia.webs.model.board.BaseEmailTemplate;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EmailTemplateRepository extends JpaRepository<EmailTemplate, Long>, BaseEmailTemplate.Repository<EmailTemplate> {
}
