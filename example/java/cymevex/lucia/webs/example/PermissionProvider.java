/*
 * Supplies the library's permission machinery with the example's Permission type, created empty
 * for each request before the base class fills it.
 */
package cymevex.lucia.webs.example;

import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.example.model.UserAccess;
import cymevex.lucia.webs.security.permission.BasePermissionProvider;

public class PermissionProvider extends BasePermissionProvider<Member, UserAccess, Permission> {

	@Override
	protected Permission newEmptyPermission() {
		return new Permission();
	}
}
