/*
 * Defines the stored form of a one-time authentication ticket. It records who it was sent to, how
 * it was sent, what it is for, a check code, and a validity window. Subclasses build new tickets
 * through fillNewEntity. That call gives the ticket a new random id and stamps the issue time.
 * Later, fetch loads a ticket by that id and rejects it unless the caller also shows the matching
 * certi. The nested Repository declares the cleanup deletes a concrete repository is expected to
 * offer.
 */
package cymevex.lucia.webs.model.auth;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.string.UTokens;
import cymevex.lucia.webs.jpa.UEntities;
import cymevex.lucia.webs.jpa.converter.PropertyMapAttributeConverter;
import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.model.support.Lengths;
import cymevex.lucia.webs.payload.PayloadException;
import cymevex.lucia.webs.payload.endresult.EndResults;

import org.springframework.data.jpa.repository.JpaRepository;

@MappedSuperclass
public abstract class BaseAuthTicket extends JpaEntity<String> {

    /**
     * Values meant for the type column, which is limited to 16 characters.
     */
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String TYPE_SMS = "SMS";
    public static final String TYPE_KAKAOTALK = "KAKAOTALK";

    /**
     * Values meant for the useAs column; the names are kept exactly as declared.
     */
    public static final String UAS_AS_ADULT = "ADULT";

    public static final String UAE_AS_IDENTIFICATION = "IDENTIFICATION";
    public static final String USE_AS_INVITATION = "INVITATION";
    public static final String USE_AS_PASSWORD_RESET = "PASSWORD_RESET";
    public static final String USE_AS_PAYMENT = "PAYMENT";
    public static final String USE_AS_VERIFICATION = "VERIFICATION";

    /**
     * The ticket id is a token made in fillNewEntityInternal, not by the database, so it exists
     * before the row is saved.
     */
    @Id
    @Column(name = "authTicketId", length = Lengths.TOKEN, nullable = false)
    private String id;

    @Column(length = 16, nullable = false)
    private String type;

    @Column(length = 255, nullable = false)
    private String method;

    @Column(length = Lengths.USE_AS, nullable = false)
    private String useAs;

    /**
     * The check code that must be presented together with the id; isMatched and fetch both compare
     * against it exactly, case-sensitively.
     */
    @Column(length = Lengths.AUTH_CERTI, nullable = false)
    private String certi;

    @Column(nullable = false)
    private ZonedDateTime issuedAt;

    @Column(nullable = false)
    private ZonedDateTime validUntil;

    /**
     * Starts as an empty map, but fillNewEntity overwrites it with whatever the caller passes,
     * including null.
     */
    @Column(length = 255)
    @Convert(converter = PropertyMapAttributeConverter.class)
    private PropertyMap data = new PropertyMap();

    /**
     * Returns false for a null argument rather than throwing, because the comparison is made on
     * the stored value.
     */
    public boolean isMatched(String certi) {

        return this.certi.equals(certi);

    }

    /**
     * Works out validUntil from the issue time. For example, a ticket issued at 10:00 with
     * validInMinutes 15 is valid until 10:15. A value of zero or less gives a ticket that has
     * already expired.
     */
    protected static <A extends BaseAuthTicket> A fillNewEntity(
        A newAuthTicket,
        String type,
        String method,
        String useAs,
        String certi,
        long validInMinutes,
        PropertyMap data) {

        ZonedDateTime issuedAt = ZonedDateTime.now();

        return fillNewEntityInternal(
            newAuthTicket,
            type,
            method,
            useAs,
            certi,
            issuedAt,
            issuedAt.plusMinutes(validInMinutes),
            data);

    }

    /**
     * Takes an absolute expiry instead of a duration, while issuedAt is still the current time.
     */
    protected static <A extends BaseAuthTicket> A fillNewEntity(
        A newAuthTicket,
        String type,
        String method,
        String useAs,
        String certi,
        ZonedDateTime validUntil,
        PropertyMap data) {

        return fillNewEntityInternal(
            newAuthTicket,
            type,
            method,
            useAs,
            certi,
            ZonedDateTime.now(),
            validUntil,
            data);

    }

    /**
     * The argument is viewed as BaseAuthTicket because Java does not let code reach private fields
     * through a type variable such as A. The same object is returned with its subclass type.
     */
    private static <A extends BaseAuthTicket> A fillNewEntityInternal(
        A newAuthTicket,
        String type,
        String method,
        String useAs,
        String certi,
        ZonedDateTime issuedAt,
        ZonedDateTime validUntil,
        PropertyMap data) {

        BaseAuthTicket authTicket = newAuthTicket;

        // Each call draws a fresh 32-character token from UTokens, so filling the same instance
        // twice replaces its id.
        authTicket.id = UTokens.issue(32);
        authTicket.type = type;
        authTicket.method = method;
        authTicket.useAs = useAs;
        authTicket.certi = certi;
        authTicket.issuedAt = issuedAt;
        authTicket.validUntil = validUntil;
        authTicket.data = data;

        return newAuthTicket;

    }

    /**
     * Two-step check. A missing id fails with AUTH_TICKET_NOT_FOUND through UEntities.findById,
     * and an existing ticket with the wrong certi throws AUTH_TICKET_CERTI_MISMATCHED. Expiry is
     * not checked here; validUntil is left to the caller or to the cleanup delete.
     */
    public static <A extends BaseAuthTicket> A fetch(String authToken, String authCerti, JpaRepository<A, String> repository) {

        A authTicket = UEntities.findById(authToken, repository, EndResults.AUTH_TICKET_NOT_FOUND);

        if (!(authTicket.getCerti().equals(authCerti)))
            throw PayloadException.of(EndResults.AUTH_TICKET_CERTI_MISMATCHED);

        return authTicket;

    }

    @Override
    public String getId() {

        return id;

    }

    public String getType() {

        return type;

    }

    public String getMethod() {

        return method;

    }

    public String getUseAs() {

        return useAs;

    }

    public String getCerti() {

        return certi;

    }

    public ZonedDateTime getIssuedAt() {

        return issuedAt;

    }

    public ZonedDateTime getValidUntil() {

        return validUntil;

    }

    public PropertyMap getData() {

        return data;

    }

    /**
     * Spring Data derives the queries from these method names. The first deletes every ticket
     * whose validUntil is at or before the given time. The second removes every ticket for one
     * method and purpose, for example older tickets before a new one is issued.
     */
    public interface Repository {

        void deleteByValidUntilLessThanEqual(ZonedDateTime validUntil);

        void deleteByMethodAndUseAs(String method, String useAs);

    }

}
