/*
 * A stored file's entity, built from an id, a purpose, a filename, the local file and an optional
 * owner id.
 */
package cymevex.lucia.webs.example.model;

import java.io.IOException;

import javax.persistence.Entity;

import cymevex.lucia.webs.io.LocalFile;
import cymevex.lucia.webs.model.io.BaseResource;

@Entity
public class Resource extends BaseResource {

	public static Resource newInstance(String id, String useAs, String filename, LocalFile file, Long ownerLongId) throws IOException {
		// ownerLongId may be null, as for uploads to /files.
		return fillNewEntity(new Resource(), id, Boolean.FALSE, useAs, filename, file, null, ownerLongId, null);
	}
}
