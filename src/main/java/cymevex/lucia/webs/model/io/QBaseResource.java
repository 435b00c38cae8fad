/*
 * Querydsl query type that mirrors the persistent fields of BaseResource as typed paths, so
 * queries can be written as baseResource.stable.isFalse(). Each path is created by name on
 * EntityPathBase, and the names must match the entity's Java field names for queries to resolve.
 * The constructors root the type at a variable, copy another path's type and metadata, or take
 * metadata directly.
 */
package cymevex.lucia.webs.model.io;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;

import java.time.ZonedDateTime;

/**
 * QBaseResource is a Querydsl query type for BaseResource
 */
@SuppressWarnings("all")
public class QBaseResource extends EntityPathBase<BaseResource> {

	private static final long serialVersionUID = -1526564927L;

	/**
	 * Shared default instance whose query alias is the variable "baseResource".
	 */
	public static final QBaseResource baseResource = new QBaseResource("baseResource");

	public final StringPath contentType = createString("contentType");

	public final DateTimePath<ZonedDateTime> createdAt =
			createDateTime("createdAt", ZonedDateTime.class);

	public final StringPath filename = createString("filename");

	/**
	 * Named after the Java field id, not the column resourceId.
	 */
	public final StringPath id = createString("id");

	public final NumberPath<Long> ownerLongId = createNumber("ownerLongId", Long.class);

	public final StringPath ownerStringId = createString("ownerStringId");

	public final NumberPath<Long> size = createNumber("size", Long.class);

	public final BooleanPath stable = createBoolean("stable");

	public final StringPath useAs = createString("useAs");

	public QBaseResource(String variable) {
		super(BaseResource.class, PathMetadataFactory.forVariable(variable));
	}

	/**
	 * Keeps the given path's own type, so the path can point at a BaseResource subclass.
	 */
	public QBaseResource(Path<? extends BaseResource> path) {
		super(path.getType(), path.getMetadata());
	}

	public QBaseResource(PathMetadata metadata) {
		super(BaseResource.class, metadata);
	}

}
