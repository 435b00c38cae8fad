/*
 * Querydsl path type for DateDuration, with typed start and end date paths for building query
 * predicates over the embedded span. The static instance uses the variable name dateDuration. The
 * constructors take a variable name, copy another path's type and metadata, or take metadata
 * directly for nesting under a parent path.
 */
package cymevex.lucia.webs.model.duration;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.DatePath;

import java.time.LocalDate;

/**
 * QDateDuration is a Querydsl query type for DateDuration
 */
public class QDateDuration extends BeanPath<DateDuration> {

    private static final long serialVersionUID = 2118374390L;

    public static final QDateDuration dateDuration = new QDateDuration("dateDuration");

    public final DatePath<LocalDate> end = createDate("end", LocalDate.class);

    public final DatePath<LocalDate> start = createDate("start", LocalDate.class);

    public QDateDuration(String variable) {
        super(DateDuration.class, PathMetadataFactory.forVariable(variable));
    }

    public QDateDuration(Path<? extends DateDuration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDateDuration(PathMetadata metadata) {
        super(DateDuration.class, metadata);
    }

}
