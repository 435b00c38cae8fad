/*
 * Read-only holder of one provider's user: the constructor sets only the provider. The other
 * fields have no setters here and start null, so a getter returns null for anything the provider
 * left out.
 */
package cymevex.lucia.webs.oauth2.bind;

import cymevex.lucia.common.UObject;
import cymevex.lucia.webs.model.support.Gender;

/**
 * The user a provider reports. The providers fill the fields by name through Assigner.
 */
public class OAuth2Profile extends UObject {
	
	/* --- Construct Methods --- */
	
	public OAuth2Profile (
			String provider) {
		
		this.provider = provider;
	}
	
	/* --- Variable Methods --- */
	
	public String getProvider () {
		return provider;
	}
	
	public String getUsername () {
		return username;
	}
	
	public String getName () {
		return name;
	}
	
	public String getEmail () {
		return email;
	}
	
	public String getImage () {
		return image;
	}
	
	public Gender getGender () {
		return gender;
	}
	
	/* --- Variables --- */
	
	private String provider;
	/**
	 * These fields are assigned only by name from outside the shown methods.
	 */
	private String username;
	private String name;
	private String email;
	private String image;
	private Gender gender;
}
