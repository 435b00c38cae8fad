/*
 * Spring Data JPA repository for AuthTicket, keyed by String, with the queries declared in
 * BaseAuthTicket.Repository.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.AuthTicket;
import cymevex.lucia.webs.model.auth.BaseAuthTicket;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AuthTicketRepository extends JpaRepository<AuthTicket, String>, BaseAuthTicket.Repository {
}
