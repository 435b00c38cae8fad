/*
 * Holds a username paired with an OAuth2 provider name, built directly through of or copied from a
 * BaseMember through from.
 */
package cymevex.lucia.webs.model.support;

import cymevex.lucia.common.UObject;
import cymevex.lucia.webs.model.auth.BaseMember;

public class OAuth2Member extends UObject {

    private String username;
    private String oauth2Provider;

    public static OAuth2Member of(String username, String oauth2Provider) {
        OAuth2Member member = new OAuth2Member();
        member.username = username;
        member.oauth2Provider = oauth2Provider;
        return member;
    }

    /**
     * member must be non-null; only its username and OAuth2 provider are copied, and nothing else
     * about it is kept.
     */
    public static OAuth2Member from(BaseMember member) {
        return of(member.getUsername(), member.getOauth2Provider());
    }

    public String getUsername() {
        return username;
    }

    public String getOauth2Provider() {
        return oauth2Provider;
    }

}
