/*
 * Gives Querydsl a typed path for each persistent field of BaseMember. This includes a nested
 * QPassword path for the embedded password, so queries can reach fields such as the hash or the
 * failure count. Every constructor ends in the three-argument one, which decides from the
 * PathInits whether the nested password path is created.
 */
package cymevex.lucia.webs.model.auth;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QBaseMember is a Querydsl query type for BaseMember
 */
public class QBaseMember extends EntityPathBase<BaseMember> {

    private static final long serialVersionUID = -478541109L;

    /**
     * Sets how deep nested paths are built by default for roots made from this class.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseMember baseMember = new QBaseMember("baseMember");

    public final EnumPath<cymevex.lucia.webs.security.permission.Authority> authority = createEnum("authority", cymevex.lucia.webs.security.permission.Authority.class);

    public final DateTimePath<java.time.ZonedDateTime> createdAt = createDateTime("createdAt", java.time.ZonedDateTime.class);

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath oauth2Provider = createString("oauth2Provider");

    /**
     * May be null when the supplied inits leave "password" uninitialised. Code using a path built
     * with custom inits must check for that before reading it.
     */
    public final QPassword password;

    public final StringPath username = createString("username");

    public QBaseMember(String variable) {
        this(BaseMember.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseMember(Path<? extends BaseMember> path) {
        // Takes the inits registered for the given path's metadata, falling back to the default
        // depth, so a member path nested inside another query type follows that type's settings.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseMember(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseMember(PathMetadata metadata, PathInits inits) {
        this(BaseMember.class, metadata, inits);
    }

    public QBaseMember(Class<? extends BaseMember> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested path is built under this path's "password" property, so its fields come out
        // as, for example, baseMember.password.salt.
        this.password = inits.isInitialized("password") ? new QPassword(forProperty("password")) : null;
    }

}
