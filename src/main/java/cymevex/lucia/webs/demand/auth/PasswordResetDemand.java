/*
 * Password reset payload made of the auth token and certification from AuthTicketCertiCheckDemand
 * plus a new password.
 */
package cymevex.lucia.webs.demand.auth;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

public class PasswordResetDemand extends AuthTicketCertiCheckDemand {

	/**
	 * Same rule as a password change: not blank and at least 4 characters, so "abcd" passes and
	 * "abc" fails.
	 */
	@NotBlank
	@Size(min = 4)
	private String passwordNew;
	
	// ####################################################################################################
	
	public String getPasswordNew() {
		return this.passwordNew;
	}

	// ####################################################################################################
	
	public void setPasswordNew(final String passwordNew) {
		this.passwordNew = passwordNew;
	}
	
}
