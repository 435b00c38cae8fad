/*
 * Static helpers for JPA entities: forcing lazy Hibernate proxies and collections to load, looking
 * an entity up by id with a PayloadException in place of an empty result, and reading column
 * nullability from field annotations.
 */
package cymevex.lucia.webs.jpa;

import java.lang.reflect.Field;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.JoinColumn;

import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResult;
import cymevex.lucia.webs.payload.endresult.EndResults;

import org.hibernate.Hibernate;
import org.springframework.data.jpa.repository.JpaRepository;

public abstract class UEntities {

	public static <T extends JpaEntity<?>> T fetchImmediately(T proxy) {
		// Hibernate.unproxy loads the proxied entity, so the session that produced the proxy must
		// still be open.
		return (T) Hibernate.unproxy(proxy);
	}
	public static <T extends JpaEntity<?>, C extends Collection<T>> C fetchImmediately(C collection) {
		Hibernate.initialize(collection);
		return collection;
	}
	public static <E extends JpaEntity<ID>, ID> E findById(ID id, JpaRepository<E, ID> repository)
			throws PayloadException {
		return findById(id, repository, EndResults.NOT_FOUND);
	}
	public static <E extends JpaEntity<ID>, ID> E findById(ID id, JpaRepository<E, ID> repository,
			EndResult endResultForNotFound)
			throws PayloadException {
		// A missing entity throws with the caller's end result, while the two-argument form passes
		// NOT_FOUND.
		E entity = repository.findById(id).orElse(null);
		if (entity == null) {
			throw PayloadException.of(endResultForNotFound);
		}
		return entity;
	}
	public static boolean isNullable(Field field) {
		// Column is checked before JoinColumn, and a field with neither counts as nullable,
		// matching the JPA default of nullable true.
		if (field.isAnnotationPresent(Column.class)) {
			return field.getAnnotation(Column.class).nullable();
		} else if (field.isAnnotationPresent(JoinColumn.class)) {
			return field.getAnnotation(JoinColumn.class).nullable();
		}
		return true;
	}
}
