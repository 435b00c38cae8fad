/*
 * A member entity created with the OriginOAuth2 provider name, a username, a display name, an
 * authority and a plain password.
 */
package cymevex.lucia.webs.example.model;

import java.security.NoSuchAlgorithmException;

import javax.persistence.Entity;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.oauth2.provider.OriginOAuth2;
import cymevex.lucia.webs.security.permission.Authority;

@Entity
public class Member extends BaseMember {

	public static Member newInstance(String username, String name, Authority authority, String plainPassword) throws NoSuchAlgorithmException {
		return fillNewEntity(new Member(), OriginOAuth2.PROVIDER_NAME, username, name, authority, plainPassword);
	}

	@Override
	public boolean isDropped() {
		// Returns false in every case, so no member is ever treated as dropped.
		return false;
	}

	@Override
	public Object captureViewInfo() {
		// Only the member's name is exposed as view info.
		return PropertyMap.newInstance("name", this.getName());
	}
}
