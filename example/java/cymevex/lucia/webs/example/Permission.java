package cymevex.lucia.webs.example;

import cymevex.lucia.webs.example.model.Member;
import cymevex.lucia.webs.security.permission.BasePermission;

/**
 * The permission of the current request (a request-scoped bean).
 */
public class Permission extends BasePermission<Member> {
}
