/*
 * Read-only holder for an OAuth2 client id and client secret; this class itself offers no way to
 * set them.
 */
package cymevex.lucia.webs.oauth2;

import cymevex.lucia.common.UObject;

public class OAuth2Credentials extends UObject {

    private String clientId;
    private String clientSecret;

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

}
