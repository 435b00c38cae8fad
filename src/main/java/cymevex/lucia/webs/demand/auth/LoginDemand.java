/*
 * Login payload with required credentials, an optional redirect target and an optional keep-alive
 * choice.
 */
package cymevex.lucia.webs.demand.auth;

import javax.validation.constraints.NotBlank;

import cymevex.lucia.webs.demand.Demand;

public class LoginDemand extends Demand {
	
	@NotBlank
	private String username;
	
	@NotBlank
	private String password;
	
	/**
	 * Has no constraint, so it may be null or any string.
	 */
	private String redirectTo;
	
	/**
	 * Boxed Boolean, so it stays null when the request leaves it out, and callers must treat null
	 * apart from false.
	 */
	private Boolean keptAlive;
	
	// ####################################################################################################
	
	public String getUsername() {
		return this.username;
	}

	public String getPassword() {
		return this.password;
	}

	public String getRedirectTo() {
		return this.redirectTo;
	}

	public Boolean getKeptAlive() {
		return this.keptAlive;
	}

	// ####################################################################################################
	
	public void setUsername(final String username) {
		this.username = username;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setRedirectTo(final String redirectTo) {
		this.redirectTo = redirectTo;
	}

	public void setKeptAlive(final Boolean keptAlive) {
		this.keptAlive = keptAlive;
	}

}
