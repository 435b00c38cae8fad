/*
 * Declares one method that turns a provider name into a return URL.
 */
package cymevex.lucia.webs.oauth2.bind;

public interface OAuth2ReturnUrlBuilder {

	public String build (String provider);
}
