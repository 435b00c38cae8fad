/*
 * Querydsl path type for HalfDateDuration, with date paths for the open and close dates and enum
 * paths typed to Margin for the two margins. The static instance uses the variable name
 * halfDateDuration. The constructors take a variable name, copy another path's type and metadata,
 * or take metadata for nesting under a parent path.
 */
package cymevex.lucia.webs.model.duration;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DatePath;
import com.querydsl.core.types.dsl.EnumPath;

import java.time.LocalDate;

/**
 * QHalfDateDuration is a Querydsl query type for HalfDateDuration
 */
public class QHalfDateDuration extends BeanPath<HalfDateDuration> {

    private static final long serialVersionUID = 1384106441L;

    public static final QHalfDateDuration halfDateDuration = new QHalfDateDuration("halfDateDuration");

    public final DatePath<LocalDate> closeDate = createDate("closeDate", LocalDate.class);

    public final EnumPath<HalfDateDuration.Margin> closeMargin = createEnum("closeMargin", HalfDateDuration.Margin.class);

    /**
     * This boolean path sits beside the four field paths, though HalfDateDuration declares no
     * onOneDate field, only the isOnOneDate method.
     */
    public final BooleanPath onOneDate = createBoolean("onOneDate");

    public final DatePath<LocalDate> openDate = createDate("openDate", LocalDate.class);

    public final EnumPath<HalfDateDuration.Margin> openMargin = createEnum("openMargin", HalfDateDuration.Margin.class);

    public QHalfDateDuration(String variable) {
        super(HalfDateDuration.class, PathMetadataFactory.forVariable(variable));
    }

    public QHalfDateDuration(Path<? extends HalfDateDuration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QHalfDateDuration(PathMetadata metadata) {
        super(HalfDateDuration.class, metadata);
    }

}
