/*
 * Holds the common fields of a member account: a display name, an authority level, and a login
 * identity made of username and oauth2Provider. It also keeps a creation time and an embedded
 * Password. Subclasses create accounts through fillNewEntity, which stamps createdAt and hashes
 * the initial password when one is given. Name and authority can later be changed only through the
 * protected setters. The nested Repository looks members up by the same username and provider pair
 * that identifies them.
 */
package cymevex.lucia.webs.model.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.security.NoSuchAlgorithmException;
import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;
import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.model.support.Lengths;
import cymevex.lucia.webs.security.permission.Authority;

@MappedSuperclass
public abstract class BaseMember extends JpaEntity<Long> {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "memberId", nullable = false)
    private Long id;

    @Column(length = 64, nullable = false)
    private String name;

    @Column(length = Lengths.ENUM, nullable = false)
    @Enumerated(EnumType.STRING)
    private Authority authority;

    @Column(length = 255, nullable = false)
    private String username;

    @Column(length = 16, nullable = false)
    private String oauth2Provider;

    @Column(nullable = false)
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime createdAt;

    /**
     * Never serialised to JSON, so hashes and salts stay out of API responses. It starts as an
     * empty Password until fillNewEntity replaces it.
     */
    @Embedded
    @JsonIgnore
    private Password password = new Password();

    /**
     * True only for ADMIN and OPERATOR. Every other authority, and a null one, gives false.
     */
    @Transient
    @JsonIgnore
    public boolean isAdministrative() {

        return (authority == Authority.ADMIN || authority == Authority.OPERATOR);

    }

    /**
     * Each subclass decides what counts as dropped; the method is marked transient so JPA does not
     * treat it as a column.
     */
    @Transient
    @JsonIgnore
    public abstract boolean isDropped();

    /**
     * Each subclass chooses the object to expose as its view of the member.
     */
    public abstract Object captureViewInfo();

    /**
     * A provider-based login may have no password. When UStrings.isValid rejects plainPassword,
     * the member gets an empty Password with no hash or salt. Otherwise the hash is made with
     * createdAt as its change time, so both timestamps are the same.
     */
    protected static <M extends BaseMember> M fillNewEntity(
        M newMember,
        String oauth2Provider,
        String username,
        String name,
        Authority authority,
        String plainPassword) throws NoSuchAlgorithmException {

        // Viewed as BaseMember so the private fields can be assigned, because they cannot be
        // reached through the type variable M.
        BaseMember member = newMember;

        member.name = name;
        member.authority = authority;
        member.username = username;
        member.oauth2Provider = oauth2Provider;
        member.createdAt = ZonedDateTime.now();
        member.password = UStrings.isValid(plainPassword)
            ? Password.newInstance(plainPassword, member.createdAt)
            : new Password();

        return newMember;

    }

    @Override
    public Long getId() {

        return id;

    }

    public String getName() {

        return name;

    }

    public Authority getAuthority() {

        return authority;

    }

    public String getUsername() {

        return username;

    }

    public String getOauth2Provider() {

        return oauth2Provider;

    }

    public ZonedDateTime getCreatedAt() {

        return createdAt;

    }

    public Password getPassword() {

        return password;

    }

    /**
     * Kept protected so that only subclasses can rename a member or change its authority.
     */
    protected void setName(String name) {

        this.name = name;

    }

    protected void setAuthority(Authority authority) {

        this.authority = authority;

    }

    /**
     * Lookups use the pair, so the same username under two different providers counts as two
     * separate members. The count method lets callers check whether a pair is taken before
     * inserting.
     */
    public interface Repository<M extends BaseMember> {

        M findByUsernameAndOauth2Provider(String username, String oauth2Provider);

        int countByUsernameAndOauth2Provider(String username, String oauth2Provider);

    }

}
