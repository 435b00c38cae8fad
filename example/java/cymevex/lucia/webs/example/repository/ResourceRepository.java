/*
 * Spring Data JPA repository for Resource, keyed by its String id, with the queries declared in
 * BaseResource.Repository.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.Resource;
import cymevex.lucia.webs.model.io.BaseResource;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ResourceRepository extends JpaRepository<Resource, String>, BaseResource.Repository {
}
