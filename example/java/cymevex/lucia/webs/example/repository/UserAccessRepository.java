/*
 * Spring Data JPA repository for UserAccess, keyed by String, with the queries declared in
 * BaseUserAccess.Repository for Member accesses.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.example.model.UserAccess;
import cymevex.lucia.webs.model.auth.BaseUserAccess;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserAccessRepository extends JpaRepository<UserAccess, String>, BaseUserAccess.Repository<Member, UserAccess> {
}
