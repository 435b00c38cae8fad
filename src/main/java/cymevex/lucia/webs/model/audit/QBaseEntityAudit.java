/*
 * Gives Querydsl a typed path for each persistent field of BaseEntityAudit, so audit queries can
 * filter and sort on verb, modifiedAt, entityType and the rest without string property names. Each
 * path is built from the field name it mirrors, so renaming a field in BaseEntityAudit means this
 * class must change to match.
 */
package cymevex.lucia.webs.model.audit;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBaseEntityAudit is a Querydsl query type for BaseEntityAudit
 */
public class QBaseEntityAudit extends EntityPathBase<BaseEntityAudit> {

    private static final long serialVersionUID = -896164786L;

    /**
     * Default root path, with query variable "baseEntityAudit", for queries that need just one
     * alias of this type.
     */
    public static final QBaseEntityAudit baseEntityAudit = new QBaseEntityAudit("baseEntityAudit");

    public final StringPath entityId = createString("entityId");

    public final StringPath entityType = createString("entityType");

    public final StringPath entityValue = createString("entityValue");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.time.ZonedDateTime> modifiedAt = createDateTime("modifiedAt", java.time.ZonedDateTime.class);

    public final StringPath modifier = createString("modifier");

    public final EnumPath<cymevex.lucia.webs.jpa.audit.AuditVerb> verb = createEnum("verb", cymevex.lucia.webs.jpa.audit.AuditVerb.class);

    /**
     * Starts a new root path under the given alias, for example when a query joins two audit rows
     * and each needs its own name.
     */
    public QBaseEntityAudit(String variable) {
        super(BaseEntityAudit.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, which keeps a subclass's concrete type
     * when one is supplied.
     */
    public QBaseEntityAudit(Path<? extends BaseEntityAudit> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Places this type under metadata the caller has already built, such as a property of another
     * path.
     */
    public QBaseEntityAudit(PathMetadata metadata) {
        super(BaseEntityAudit.class, metadata);
    }

}
