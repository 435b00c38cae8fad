/*
 * Querydsl path type for DateTimeDuration, with typed zoned date-time paths for start and end to
 * build query predicates over the embedded span. The static instance uses the variable name
 * dateTimeDuration. The constructors take a variable name, copy another path's type and metadata,
 * or take metadata directly for nesting under a parent path.
 */
package cymevex.lucia.webs.model.duration;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.DateTimePath;

import java.time.ZonedDateTime;

/**
 * QDateTimeDuration is a Querydsl query type for DateTimeDuration
 */
public class QDateTimeDuration extends BeanPath<DateTimeDuration> {

    private static final long serialVersionUID = 1625386211L;

    public static final QDateTimeDuration dateTimeDuration = new QDateTimeDuration("dateTimeDuration");

    public final DateTimePath<ZonedDateTime> end = createDateTime("end", ZonedDateTime.class);

    public final DateTimePath<ZonedDateTime> start = createDateTime("start", ZonedDateTime.class);

    public QDateTimeDuration(String variable) {
        super(DateTimeDuration.class, PathMetadataFactory.forVariable(variable));
    }

    public QDateTimeDuration(Path<? extends DateTimeDuration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDateTimeDuration(PathMetadata metadata) {
        super(DateTimeDuration.class, metadata);
    }

}
