/*
 * QueryDSL query type for BaseComment. Like QBaseArticle, it reuses a QBaseBoardItem built over
 * itself for the shared paths, and it adds an article path to the owning article. Every
 * constructor leads to the three-argument one, which creates article only when the given PathInits
 * mark it. On paths built with other inits, callers must check for null before navigating through
 * article.
 */
package cymevex.lucia.webs.model.board;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.support.TriState;

public class QBaseComment
        extends EntityPathBase<BaseComment<? extends BaseMember, ? extends BaseArticle<? extends BaseMember>>> {

	private static final long serialVersionUID = 1928831616L;

    /**
     * DIRECT2 makes root instances, the static one included, create the article path.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseComment baseComment = new QBaseComment("baseComment");

    /**
     * Built on this path, so the copied fields share this query variable.
     */
    public final QBaseBoardItem _super = new QBaseBoardItem(this);

    //inherited
    public final StringPath anonymous = _super.anonymous;

    /**
     * Null when the inits passed to the constructor do not include article.
     */
    public final QBaseArticle article;

    //inherited
    public final DateTimePath<java.time.ZonedDateTime> createdAt = _super.createdAt;

    //inherited
    public final StringPath htmlContent = _super.htmlContent;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final DateTimePath<java.time.ZonedDateTime> lastUpdatedAt = _super.lastUpdatedAt;

    //inherited
    public final StringPath password = _super.password;

    //inherited
    public final BooleanPath secret = _super.secret;

    //inherited
    public final EnumPath<TriState> state = _super.state;

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseComment(String variable) {
        this((Class) BaseComment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseComment(Path<? extends BaseComment> path) {
        // Nested paths get their inits through PathInits.getFor from their own metadata and INITS,
        // so article may be absent on them.
        this((Class) path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseComment(PathMetadata metadata) {
        this((Class) BaseComment.class, metadata, PathInits.getFor(metadata, INITS));
    }
    
    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseComment(PathMetadata metadata, PathInits inits) {
        this((Class) BaseComment.class, metadata, inits);
    }
    
    public QBaseComment(Class<? extends BaseComment<? extends BaseMember, ? extends BaseArticle<? extends BaseMember>>> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // QBaseArticle has no reference properties, so it is built from forProperty alone, without
        // passing nested inits on.
        this.article = inits.isInitialized("article") ? new QBaseArticle(forProperty("article")) : null;
    }

}
