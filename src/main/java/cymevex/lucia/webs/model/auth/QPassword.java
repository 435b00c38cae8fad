/*
 * QueryDSL query type for the Password value. It is built on BeanPath rather than an entity path,
 * so it is reached as a property of an owning path or from its own variable. It holds only simple
 * paths, so it needs no PathInits, and each constructor just passes type and metadata to the
 * superclass.
 */
package cymevex.lucia.webs.model.auth;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

public class QPassword extends BeanPath<Password> {

	private static final long serialVersionUID = 1990715547L;

    public static final QPassword password = new QPassword("password");

    public final DateTimePath<java.time.ZonedDateTime> changedAt = createDateTime("changedAt", java.time.ZonedDateTime.class);

    public final StringPath encrypted = createString("encrypted");

    /**
     * Typed as an Integer path, so numeric comparisons such as goe or loe are available on it.
     */
    public final NumberPath<Integer> mismatched = createNumber("mismatched", Integer.class);

    public final StringPath salt = createString("salt");

    public QPassword(String variable) {
        super(Password.class, PathMetadataFactory.forVariable(variable));
    }

    public QPassword(Path<? extends Password> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPassword(PathMetadata metadata) {
        super(Password.class, metadata);
    }
}
