/*
 * Describes the shared shape of an audit record: one row for each change to an Auditable object.
 * The row holds the verb, who made the change, when, and the target's type, id and JSON-serialised
 * state. Subclasses call init once, before persisting, to capture all of these from the target.
 * After that the row is read through getters only, since no setter exists.
 */
package cymevex.lucia.webs.model.audit;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import cymevex.lucia.webs.jpa.audit.AuditVerb;
import cymevex.lucia.webs.jpa.audit.Auditable;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;
import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.model.support.Lengths;

/**
 * Adds no table of its own; each concrete audit entity inherits these columns into its own table.
 */
@MappedSuperclass
public abstract class BaseEntityAudit extends JpaEntity<Long> {

    /**
     * Left null until the database assigns it on insert, because the IDENTITY strategy is used.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "auditId", nullable = false)
    private Long id;

    @Column(length = Lengths.ENUM)
    @Enumerated(EnumType.STRING)
    private AuditVerb verb;

    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime modifiedAt;

    @Column(length = 512)
    private String modifier;

    @Column(length = 255)
    private String entityType;

    /**
     * Holds whatever auditableBy() returns, so that value must fit in 32 characters or the insert
     * will fail at the column limit.
     */
    @Column(length = 32)
    private String entityId;

    @Column(length = Lengths.TEXT, columnDefinition = "TEXT")
    private String entityValue;

    /**
     * Must be called on a fresh instance before it is saved, because no other method fills these
     * fields. The timestamp is taken when this method runs, not when the row is flushed.
     */
    protected void init(String modifier, AuditVerb verb, Auditable<?> auditable) {

        this.verb = verb;
        this.modifier = modifier;
        this.modifiedAt = ZonedDateTime.now();
        // Uses the runtime class, so a proxy or subclass instance records its own canonical name
        // rather than the declared type.
        this.entityType = auditable.getClass().getCanonicalName();
        this.entityId = auditable.auditableBy();
        // Stores a full snapshot of the target's map() as a JSON string in a TEXT column, so the
        // audit row stays readable after the target changes or is deleted.
        this.entityValue = UJsons.stringify(auditable.map());

    }

    @Override
    public Long getId() {

        return id;

    }

    public AuditVerb getVerb() {

        return verb;

    }

    public ZonedDateTime getModifiedAt() {

        return modifiedAt;

    }

    public String getModifier() {

        return modifier;

    }

    public String getEntityType() {

        return entityType;

    }

    public String getEntityId() {

        return entityId;

    }

    public String getEntityValue() {

        return entityValue;

    }

}
