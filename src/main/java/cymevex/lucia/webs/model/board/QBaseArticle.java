/*
 * QueryDSL query type for BaseArticle. It builds a QBaseBoardItem over itself and copies that
 * object's paths, so inherited properties such as state or createdAt use the same path objects as
 * the base type. title and useAs are created here. With no reference properties, it needs no
 * PathInits, and its constructors only pass type and metadata upward.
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
import com.querydsl.core.types.dsl.StringPath;

import cymevex.lucia.webs.model.auth.BaseMember;
import cymevex.lucia.webs.model.support.TriState;

public class QBaseArticle extends EntityPathBase<BaseArticle<? extends BaseMember>> {

	private static final long serialVersionUID = 246055191L;

    public static final QBaseArticle baseArticle = new QBaseArticle("baseArticle");

    /**
     * Constructed on this path, so _super shares this instance's metadata, and its paths resolve
     * against the same query variable.
     */
    public final QBaseBoardItem _super = new QBaseBoardItem(this);

    //inherited
    public final StringPath anonymous = _super.anonymous;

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

    /**
     * title and useAs are created on this path directly because BaseArticle itself declares them.
     */
    public final StringPath title = createString("title");

    /**
     * Compared by string value, for example useAs.eq(BaseArticle.USE_AS_FAQ).
     */
    public final StringPath useAs = createString("useAs");

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseArticle(String variable) {
        // The raw Class cast is needed because the class literal cannot express the wildcard
        // member type.
        super((Class) BaseArticle.class, PathMetadataFactory.forVariable(variable));
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseArticle(Path<? extends BaseArticle> path) {
        super((Class) path.getType(), path.getMetadata());
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseArticle(PathMetadata metadata) {
        super((Class) BaseArticle.class, metadata);
    }

}
