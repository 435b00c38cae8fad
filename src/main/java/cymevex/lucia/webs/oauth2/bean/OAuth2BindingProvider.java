/*
 * Manages per-session OAuth2 bindings for a configured list of providers. bind looks up a
 * provider's OAuth2 by name, creates a fresh binding and stores it in the HTTP session under that
 * provider's attribute name. find reads the binding back and fails when none is stored, so bind
 * must run earlier in the same session. unbind and unbindAll remove the stored bindings.
 * fillPayloadWithOAuth2EndPoint binds every supported provider except "ORIGIN" and adds each
 * provider's endpoint URL to the payload's view data.
 */
package cymevex.lucia.webs.oauth2.bean;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.http.HttpServletRichRequest;
import cymevex.lucia.webs.http.USessions;
import cymevex.lucia.webs.oauth2.OAuth2Exception;
import cymevex.lucia.webs.oauth2.bind.OAuth2Binding;
import cymevex.lucia.webs.oauth2.bind.OAuth2ReturnUrlBuilder;
import cymevex.lucia.webs.oauth2.provider.OAuth2;
import cymevex.lucia.webs.payload.Payload;

public class OAuth2BindingProvider {

    private InstanceContext instanceContext;
    private List<OAuth2> oauth2s;

    public OAuth2BindingProvider(InstanceContext instanceContext, List<OAuth2> oauth2s) {
        this.instanceContext = instanceContext;
        this.oauth2s = oauth2s;
    }

    public Set<String> getSupportedProviders() {
        return getSupportedProviders(false);
    }

    /**
     * Duplicate provider names collapse in the set. "ORIGIN" is removed unless includesOrigin is
     * true, so the no-argument overload never lists it.
     */
    public Set<String> getSupportedProviders(boolean includesOrigin) {
        Set<String> providers = new HashSet<>();
        for (OAuth2 oauth2 : oauth2s) {
            providers.add(oauth2.getProvider());
        }
        if (!includesOrigin) providers.remove("ORIGIN");
        return providers;
    }

    /**
     * Returns the first configured OAuth2 whose isProvidedBy accepts the name; an unknown name
     * throws.
     */
    public OAuth2 getOAuth2(String provider) throws OAuth2Exception {
        for (OAuth2 oauth2 : oauth2s) {
            if (oauth2.isProvidedBy(provider)) {
                return oauth2;
            }
        }
        throw new OAuth2Exception("Unsupported OAuth2 Provider");
    }

    public OAuth2Binding bind(String provider) throws OAuth2Exception {
        OAuth2 oauth2 = getOAuth2(provider);
        OAuth2Binding binding = OAuth2Binding.newInstance(oauth2);
        // Overwrites any binding stored earlier for this provider in the session.
        instanceContext.getHttpSession().setAttribute(oauth2.getSessionAttributeName(), binding);
        return binding;
    }

    public OAuth2Binding find(String provider) throws OAuth2Exception {
        OAuth2 oauth2 = getOAuth2(provider);
        // Reads through USessions rather than instanceContext; a null result means bind has not
        // run or the binding was removed.
        OAuth2Binding binding = USessions.getAttribute(oauth2.getSessionAttributeName());
        if (binding == null) throw new OAuth2Exception("OAuth2 Binding Unprepared");
        return binding;
    }

    public void unbind(String provider) throws OAuth2Exception {
        OAuth2 oauth2 = getOAuth2(provider);
        instanceContext.getHttpSession().removeAttribute(oauth2.getSessionAttributeName());
    }

    public void unbindAll() {
        for (OAuth2 oauth2 : oauth2s) {
            instanceContext.getHttpSession().removeAttribute(oauth2.getSessionAttributeName());
        }
    }

    public void fillPayloadWithOAuth2EndPoint(Payload payload) throws OAuth2Exception, UnsupportedEncodingException {
        HttpServletRichRequest request = instanceContext.getHttpServletRichRequest();
        // The default return URL is built from the segments "oauth2", the provider name and
        // "return".
        fillPayloadWithOAuth2EndPoint(payload, provider -> request.buildAbsoluteURL("oauth2", provider, "return"));
    }

    public void fillPayloadWithOAuth2EndPoint(Payload payload, OAuth2ReturnUrlBuilder returnUrlBuilder)
            throws OAuth2Exception, UnsupportedEncodingException {
        // Every call binds again, so each provider's session binding is replaced by the one whose
        // endpoint goes into the payload. The view key is the lower-cased provider plus
        // "OAuth2Endpoint", so provider "ABC" gives "abcOAuth2Endpoint".
        for (String provider : getSupportedProviders()) {
            OAuth2Binding binding = bind(provider);
            payload.addViewData(UStrings.concat(provider.toLowerCase(), "OAuth2Endpoint"),
                    binding.buildOAuth2Endpoint(returnUrlBuilder.build(provider)));
        }
    }

}
