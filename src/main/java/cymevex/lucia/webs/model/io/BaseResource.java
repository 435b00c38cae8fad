/*
 * Abstract JPA mapped superclass for stored file-resource records keyed by a string id. A subclass
 * creates a blank instance and passes it to fillNewEntity, which copies the given metadata, takes
 * content type and size from a LocalFile, records the owner ids and stamps createdAt with the
 * current time. No field has a setter here, so fillNewEntity and JPA loading are the shown ways to
 * populate them. The nested Repository interface declares a bulk delete of records that are not
 * stable and were created at or before a given time.
 */
package cymevex.lucia.webs.model.io;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import cymevex.lucia.webs.io.LocalFile;
import cymevex.lucia.webs.jpa.converter.BooleanAttributeConverter;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;
import cymevex.lucia.webs.model.JpaEntity;
import cymevex.lucia.webs.model.support.Lengths;

@MappedSuperclass
abstract public class BaseResource extends JpaEntity<String> {

    @Id
    @Column(name = "resourceId", length = Lengths.TOKEN, nullable = false)
    private String id;
    /**
     * Stored through BooleanAttributeConverter in a column of Lengths.BOOLEAN, that is one
     * character.
     */
    @Column(length = Lengths.BOOLEAN, nullable = false)
    @Convert(converter = BooleanAttributeConverter.class)
    private Boolean stable;
    @Column(length = Lengths.USE_AS, nullable = false)
    private String useAs;
    @Column(length = Lengths.FILENAME, nullable = false)
    private String filename;
    @Column(length = Lengths.FILENAME)
    private String contentType;
    private Long size;
    private Long ownerLongId;
    @Column(length = Lengths.TOKEN_LARGE)
    private String ownerStringId;
    @Column(nullable = false)
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime createdAt;

    /**
     * Precondition: file must be non-null, since its content type and size are read
     * unconditionally. The filename argument is stored as given and is not taken from the file.
     */
    protected static <R extends BaseResource> R fillNewEntity(R newResource, String id, Boolean stable, String useAs,
                                                              String filename, LocalFile file,
                                                              String ownerType, Long ownerLongId, String ownerStringId) throws IOException {
        // Private fields cannot be reached through a variable of the type parameter R, so the
        // instance is viewed as BaseResource to write them. The same object is then returned as R.
        BaseResource resource = newResource;
        resource.id = id;
        resource.stable = stable;
        resource.useAs = useAs;
        resource.filename = filename;
        resource.contentType = file.getContentType();
        resource.size = file.getSize();
        resource.ownerLongId = ownerLongId;
        resource.ownerStringId = ownerStringId;
        // Uses the system default zone. Cleanup through Repository compares against this
        // timestamp, so unstable records age from the moment they are filled.
        resource.createdAt = ZonedDateTime.now();
        return newResource;
    }

    @Override
    public String getId() {
        return id;
    }

    public Boolean getStable() {
        return stable;
    }

    public String getUseAs() {
        return useAs;
    }

    public String getFilename() {
        return filename;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getSize() {
        return size;
    }

    public Long getOwnerLongId() {
        return ownerLongId;
    }

    public String getOwnerStringId() {
        return ownerStringId;
    }

    public ZonedDateTime getCreatedAt() {
        return createdAt;
    }

    public interface Repository {
        /**
         * The method name describes deleting records where stable is false and createdAt is at or
         * before the argument. For example, passing now minus one hour would remove unstable
         * records older than an hour.
         */
        void deleteByStableFalseAndCreatedAtLessThanEqual(ZonedDateTime createdAt);
    }

}
