/*
 * QueryDSL query type for BaseBoardItem, the root of the board path hierarchy. Each field is a
 * path to one mapped property, and the query types of subclasses reuse these paths through their
 * _super field. It has only simple properties, so no PathInits are involved.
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

public class QBaseBoardItem extends EntityPathBase<BaseBoardItem<? extends BaseMember>> {

	private static final long serialVersionUID = -1930220806L;

    public static final QBaseBoardItem baseBoardItem = new QBaseBoardItem("baseBoardItem");

    public final StringPath anonymous = createString("anonymous");

    public final DateTimePath<java.time.ZonedDateTime> createdAt = createDateTime("createdAt", java.time.ZonedDateTime.class);

    public final StringPath htmlContent = createString("htmlContent");

    /**
     * Paths use property names, so this is id even though the column is named boardItemId. The
     * mapping translates between the two.
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final DateTimePath<java.time.ZonedDateTime> lastUpdatedAt = createDateTime("lastUpdatedAt", java.time.ZonedDateTime.class);

    public final StringPath password = createString("password");

    /**
     * A BooleanPath in queries; the stored form is whatever BooleanAttributeConverter writes.
     */
    public final BooleanPath secret = createBoolean("secret");

    /**
     * Enum path, so predicates take TriState constants, which match the string form stored by
     * EnumType.STRING.
     */
    public final EnumPath<TriState> state = createEnum("state", TriState.class);

    @SuppressWarnings({"all", "rawtypes", "unchecked"})
    public QBaseBoardItem(String variable) {
        super((Class) BaseBoardItem.class, PathMetadataFactory.forVariable(variable));
    }

    @SuppressWarnings({"all", "rawtypes", "unchecked"})
    public QBaseBoardItem(Path<? extends BaseBoardItem> path) {
        // Keeps the runtime type of the given path, so a subclass path can be viewed with the base
        // item properties.
        super((Class) path.getType(), path.getMetadata());
    }

    @SuppressWarnings({"all", "rawtypes", "unchecked"})
    public QBaseBoardItem(PathMetadata metadata) {
        super((Class) BaseBoardItem.class, metadata);
    }

}
