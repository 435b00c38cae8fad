/*
 * Stores a user session keyed by a random token, tied to the member who opened it. fillNewEntity
 * opens the session and sets both openedAt and accessedAt to the current time. refresh moves
 * accessedAt forward on each use, and close stamps closedAt, after which isOpened and
 * isAuthenticated report false. The nested Repository closes idle sessions in bulk, skipping those
 * flagged keptAlive, and deletes sessions closed before a cutoff.
 */
package cymevex.lucia.webs.model.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import cymevex.lucia.common.string.UTokens;
import cymevex.lucia.webs.jpa.converter.BooleanAttributeConverter;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;
import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.model.support.Lengths;

import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

@MappedSuperclass
public abstract class BaseUserAccess<M extends BaseMember> extends JpaEntity<String> {

    @Id
    @Column(name = "userToken", length = Lengths.TOKEN, nullable = false)
    private String id;

    /**
     * Loaded along with the session on every read, so isAuthenticated and getPerformer never need
     * a second fetch.
     */
    @ManyToOne(fetch = FetchType.EAGER, optional = false)
    @JoinColumn(name = "performerId", nullable = false)
    @JsonIgnore
    private M performer;

    @Column(nullable = false)
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime accessedAt;

    @Column(nullable = false)
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime openedAt;

    /**
     * Null while the session is open; isOpened relies on this.
     */
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime closedAt;

    /**
     * Marks a session that the idle sweep in Repository.closeAllAt must not close.
     */
    @Column(length = Lengths.BOOLEAN, nullable = false)
    @Convert(converter = BooleanAttributeConverter.class)
    private Boolean keptAlive;

    @Transient
    public boolean isKeptAlive() {

        return (keptAlive == Boolean.TRUE);

    }

    @Transient
    @JsonIgnore
    public boolean isOpened() {

        return (openedAt != null && closedAt == null);

    }

    /**
     * Requires both an open session and a linked member. A closed session fails even though its
     * performer is still set.
     */
    public boolean isAuthenticated() {

        return (isOpened() && performer != null);

    }

    /**
     * Call this on each use. closeAllAt closes sessions by comparing accessedAt with a cutoff, so
     * a session that is never refreshed ages from the time it was opened.
     */
    public void refresh() {

        this.accessedAt = ZonedDateTime.now();

    }

    /**
     * Calling this again replaces the earlier closing time with the current one.
     */
    public void close() {

        this.closedAt = ZonedDateTime.now();

    }

    /**
     * Opens a session that the idle sweep can close.
     */
    protected static <M extends BaseMember, U extends BaseUserAccess<M>> U fillNewEntity(U newUserAccess, M performer) {

        return fillNewEntity(
            newUserAccess,
            performer,
            false);

    }

    /**
     * A null keptAlive is stored as false. accessedAt reuses the same instant as openedAt, so a
     * new session counts as accessed at the moment it was opened.
     */
    protected static <M extends BaseMember, U extends BaseUserAccess<M>> U fillNewEntity(U newUserAccess, M performer, Boolean keptAlive) {

        BaseUserAccess<M> userAccess = newUserAccess;

        userAccess.id = UTokens.issue(32, true);
        userAccess.performer = performer;
        userAccess.openedAt = ZonedDateTime.now();
        userAccess.accessedAt = userAccess.openedAt;
        userAccess.keptAlive = (keptAlive == Boolean.TRUE);

        return newUserAccess;

    }

    @Override
    public String getId() {

        return id;

    }

    public M getPerformer() {

        return performer;

    }

    public ZonedDateTime getAccessedAt() {

        return accessedAt;

    }

    public ZonedDateTime getOpenedAt() {

        return openedAt;

    }

    public ZonedDateTime getClosedAt() {

        return closedAt;

    }

    /**
     * Sweep and purge queries over sessions. closeAllAt is a JPQL bulk update on an entity named
     * UserAccess, so the concrete entity must use that name. Its cutoff works like this: passing
     * now minus 30 minutes as lastAccessAt closes every open session that is not kept alive and
     * was last accessed 30 minutes ago or earlier, and all of them get the same closedAt.
     */
    public interface Repository<M extends BaseMember, U extends BaseUserAccess<M>> {

        @Modifying
        @Query("update UserAccess a set a.closedAt = :closedAt " +
            "where a.keptAlive <> TRUE and a.closedAt is null and a.accessedAt <= :lastAccessAt")
        void closeAllAt(@Param("closedAt") ZonedDateTime closedAt, @Param("lastAccessAt") ZonedDateTime lastAccessAt);

        /**
         * Deletes only sessions that are already closed, and only those whose closedAt is at or
         * before the given time.
         */
        void deleteByClosedAtNotNullAndClosedAtLessThanEqual(ZonedDateTime closedAt);

    }

}
