/*
 * Checked exception for the OAuth2 steps, built either from a message or by wrapping an underlying
 * cause.
 */
package cymevex.lucia.webs.oauth2;

/**
 * A failed OAuth2 step: an unsupported or unprepared provider, or a response that could not be
 * read.
 */
public class OAuth2Exception extends Exception {

	private static final long serialVersionUID = 6023958847215913405L;

	public OAuth2Exception(String message) {
		super(message);
	}

	public OAuth2Exception(Throwable cause) {
		super(cause);
	}

}
