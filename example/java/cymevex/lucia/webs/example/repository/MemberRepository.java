/*
 * Spring Data JPA repository for Member, keyed by Long, with the queries declared in
 * BaseMember.Repository.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.model.auth.BaseMember;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MemberRepository extends JpaRepository<Member, Long>, BaseMember.Repository<Member> {
}
