/*
 * Spring Data JPA repository for Comment, keyed by Long; Spring generates its implementation.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.Comment;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CommentRepository extends JpaRepository<Comment, Long> {
}
