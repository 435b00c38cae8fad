/*
 * A user access entity tied to a performing Member; the entity name is fixed to UserAccess so
 * queries by that name resolve.
 */
package cymevex.lucia.webs.example.model;

import javax.persistence.Entity;

import cymevex.lucia.webs.model.auth.BaseUserAccess;

/**
 * Named UserAccess, as the library's JPQL requires.
 */
@Entity(name = "UserAccess")
public class UserAccess extends BaseUserAccess<Member> {

	public static UserAccess newInstance(Member performer, Boolean keptAlive) {
		return fillNewEntity(new UserAccess(), performer, keptAlive);
	}
}
