/*
 * Spring Data JPA repository for Setting, keyed by Long; Spring generates its implementation.
 */
package cymevex.lucia.webs.example.repository;

import cymevex.lucia.webs.example.model.Setting;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SettingRepository extends JpaRepository<Setting, Long> {
}
