/*
 * Querydsl path type for TimeDuration, with typed start and end time paths for building query
 * predicates over the embedded span. The static instance uses the variable name timeDuration. The
 * constructors take a variable name, copy another path's type and metadata, or take metadata
 * directly for nesting under a parent path.
 */
package cymevex.lucia.webs.model.duration;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.TimePath;

import java.time.LocalTime;

/**
 * QTimeDuration is a Querydsl query type for TimeDuration
 */
public class QTimeDuration extends BeanPath<TimeDuration> {

    private static final long serialVersionUID = -226383851L;

    public static final QTimeDuration timeDuration = new QTimeDuration("timeDuration");

    public final TimePath<LocalTime> end = createTime("end", LocalTime.class);

    public final TimePath<LocalTime> start = createTime("start", LocalTime.class);

    public QTimeDuration(String variable) {
        super(TimeDuration.class, PathMetadataFactory.forVariable(variable));
    }

    public QTimeDuration(Path<? extends TimeDuration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QTimeDuration(PathMetadata metadata) {
        super(TimeDuration.class, metadata);
    }

}
