/*
 * QueryDSL query type for BaseEmailTemplate. Its _super is a QBaseArticle over itself, which in
 * turn holds a QBaseBoardItem. The board item fields here are therefore the QBaseBoardItem paths,
 * while title and useAs are the paths of QBaseArticle. It declares no properties or references of
 * its own, so its constructors only forward type and metadata.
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

public class QBaseEmailTemplate extends EntityPathBase<BaseEmailTemplate<? extends BaseMember>> {

	private static final long serialVersionUID = 1811445655L;

    public static final QBaseEmailTemplate baseEmailTemplate = new QBaseEmailTemplate("baseEmailTemplate");

    /**
     * Because the parent query type is QBaseArticle, title and useAs are inherited here too. useAs
     * takes the email codes, such as BaseEmailTemplate.USE_AS_GREETING.
     */
    public final QBaseArticle _super = new QBaseArticle(this);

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

    //inherited
    public final StringPath title = _super.title;

    //inherited
    public final StringPath useAs = _super.useAs;

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseEmailTemplate(String variable) {
        // As in the other query types, the raw Class cast is needed because the class literal
        // lacks the wildcard member type.
        super((Class) BaseEmailTemplate.class, PathMetadataFactory.forVariable(variable));
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseEmailTemplate(Path<? extends BaseEmailTemplate> path) {
        // Keeps the runtime type of the given path, so a subclass entity path can be queried with
        // the template properties.
        super((Class) path.getType(), path.getMetadata());
    }

    @SuppressWarnings({ "all", "rawtypes", "unchecked" })
    public QBaseEmailTemplate(PathMetadata metadata) {
        super((Class) BaseEmailTemplate.class, metadata);
    }

}
