/*
 * Spring Data JPA repository for Article, keyed by Long; Spring generates its implementation.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.Article;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ArticleRepository extends JpaRepository<Article, Long> {
}
