/*
 * QueryDSL query type for BaseUserAccess. The static instance and the constructors each give a
 * root or nested path, and each public field is a typed path to one entity property, used to build
 * predicates and orderings. Every constructor leads into the three-argument one. That constructor
 * alone decides, from the PathInits it receives, whether the nested performer path exists.
 */
package cymevex.lucia.webs.model.auth;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QBaseUserAccess extends EntityPathBase<BaseUserAccess<? extends BaseMember>> {

	private static final long serialVersionUID = -1109243712L;

    /**
     * DIRECT2 initializes reference paths, so a root instance built from a variable name gets a
     * non-null performer path.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared default instance with the variable name baseUserAccess. Build a new instance with
     * another name when the same entity must appear twice in one query.
     */
    public static final QBaseUserAccess baseUserAccess = new QBaseUserAccess("baseUserAccess");

    public final DateTimePath<java.time.ZonedDateTime> accessedAt = createDateTime("accessedAt", java.time.ZonedDateTime.class);

    public final BooleanPath authenticated = createBoolean("authenticated");

    public final DateTimePath<java.time.ZonedDateTime> closedAt = createDateTime("closedAt", java.time.ZonedDateTime.class);

    public final StringPath id = createString("id");

    public final BooleanPath keptAlive = createBoolean("keptAlive");

    public final DateTimePath<java.time.ZonedDateTime> openedAt = createDateTime("openedAt", java.time.ZonedDateTime.class);

    public final QBaseMember performer;

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseUserAccess(String variable) {
        // The raw Class cast is needed because the class literal cannot carry the wildcard member
        // type that the superclass expects.
        this((Class) BaseUserAccess.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseUserAccess(Path<? extends BaseUserAccess> path) {
        // Nested paths get their init settings through PathInits.getFor from their own metadata
        // and INITS.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseUserAccess(PathMetadata metadata) {
        this((Class) BaseUserAccess.class, metadata, PathInits.getFor(metadata, INITS));
    }
    
    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseUserAccess(PathMetadata metadata, PathInits inits) {
        this((Class) BaseUserAccess.class, metadata, inits);
    }
    
    public QBaseUserAccess(Class<? extends BaseUserAccess<? extends BaseMember>> type, PathMetadata metadata, PathInits inits) {
    	super(type, metadata, inits);
    	// performer is assigned after super because forProperty builds its metadata from this
    	// path. When the inits do not mark performer, the field stays null, and navigating through
    	// it throws NullPointerException.
    	this.performer = inits.isInitialized("performer") ? new QBaseMember(forProperty("performer"), inits.get("performer")) : null;
    }
}
