/*
 * An authentication ticket entity; newInstance passes all of its values to the base class's
 * fillNewEntity, including the ticket's validity in minutes.
 */
package cymevex.lucia.webs.example.model;

import javax.persistence.Entity;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.webs.model.auth.BaseAuthTicket;

@Entity
public class AuthTicket extends BaseAuthTicket {

	public static AuthTicket newInstance(String type, String method, String useAs, String certi, long validInMinutes, PropertyMap data) {
		return fillNewEntity(new AuthTicket(), type, method, useAs, certi, validInMinutes, data);
	}
}
