/*
 * Gives Querydsl a typed path for each persistent field of BaseAuthTicket, so ticket queries can
 * filter on type, method, useAs and the time columns without string property names. Each path is
 * built from the field name it mirrors, so renaming a field in BaseAuthTicket means this class
 * must change to match.
 */
package cymevex.lucia.webs.model.auth;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBaseAuthTicket is a Querydsl query type for BaseAuthTicket
 */
public class QBaseAuthTicket extends EntityPathBase<BaseAuthTicket> {

    private static final long serialVersionUID = -157133179L;

    /**
     * Default root path with query variable "baseAuthTicket".
     */
    public static final QBaseAuthTicket baseAuthTicket = new QBaseAuthTicket("baseAuthTicket");

    public final StringPath certi = createString("certi");

    /**
     * A plain path rather than a string path, because the map is stored through a converter.
     * Queries can compare it as a whole value but cannot reach inside it.
     */
    public final SimplePath<cymevex.lucia.common.collection.map.PropertyMap> data = createSimple("data", cymevex.lucia.common.collection.map.PropertyMap.class);

    public final StringPath id = createString("id");

    public final DateTimePath<java.time.ZonedDateTime> issuedAt = createDateTime("issuedAt", java.time.ZonedDateTime.class);

    public final StringPath method = createString("method");

    public final StringPath type = createString("type");

    public final StringPath useAs = createString("useAs");

    public final DateTimePath<java.time.ZonedDateTime> validUntil = createDateTime("validUntil", java.time.ZonedDateTime.class);

    /**
     * Starts a new root path under the given alias.
     */
    public QBaseAuthTicket(String variable) {
        super(BaseAuthTicket.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Reuses the type and metadata of an existing path, keeping a subclass's concrete type.
     */
    public QBaseAuthTicket(Path<? extends BaseAuthTicket> path) {
        super(path.getType(), path.getMetadata());
    }

    /**
     * Places this type under metadata the caller has already built.
     */
    public QBaseAuthTicket(PathMetadata metadata) {
        super(BaseAuthTicket.class, metadata);
    }

}
