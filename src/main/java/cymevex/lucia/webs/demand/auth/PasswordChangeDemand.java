/*
 * Payload for changing a password: it extends ItemDemand with a Long type argument and adds the
 * current and the new password.
 */
package cymevex.lucia.webs.demand.auth;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import cymevex.lucia.webs.demand.item.ItemDemand;

public class PasswordChangeDemand extends ItemDemand<Long> {

	@NotBlank
	private String passwordNow;
	
	@NotBlank
	@Size(min = 4)
	private String passwordNew;

	// ####################################################################################################
	
	public String getPasswordNow() {
		return this.passwordNow;
	}
	
	public String getPasswordNew() {
		return this.passwordNew;
	}
	
	// ####################################################################################################
	
	public void setPasswordNow(final String passwordNow) {
		this.passwordNow = passwordNow;
	}
	
	public void setPasswordNew(final String passwordNew) {
		this.passwordNew = passwordNew;
	}
	
}
