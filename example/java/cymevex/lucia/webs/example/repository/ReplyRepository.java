/*
 * Spring Data JPA repository for Reply, keyed by Long; Spring generates its implementation.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.Reply;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ReplyRepository extends JpaRepository<Reply, Long> {
}
