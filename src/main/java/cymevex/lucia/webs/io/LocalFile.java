/*
 * Wraps a java.io.File for storage work: opening it by path, reading its bytes, size and detected
 * MIME type, copying, moving, deleting and receiving a multipart upload. create and load are the
 * only ways to get an instance, and both go through UFiles.open, with create passing true.
 */
package cymevex.lucia.webs.io;

import com.j256.simplemagic.ContentInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.io.UFiles;

import org.springframework.web.multipart.MultipartFile;

public class LocalFile extends UObject {
	private File file = null;

	private LocalFile(File file) throws IOException {
		this.file = file;
	}
	public void copyTo(LocalFile dest)
			throws IOException {
		// Files.copy without options throws if the destination already exists, unlike moveTo.
		Files.copy(this.file.toPath(), dest.file.toPath());
	}
	public boolean delete() {
		return UFiles.deleteEntirely(this.file);
	}
	public void deleteIfExists() {
		if (this.exists()) this.delete();
	}
	public boolean exists() {
		return UFiles.exists(this.file);
	}
	public byte[] getBlob() throws IOException {
		return Files.readAllBytes(this.file.toPath());
	}
	public String getContentType() throws IOException {
		ContentInfo info = UFiles.findContentInfo(this.file);
		// Returns null when no content info is found for the file.
		return info != null ? info.getMimeType() : null;
	}
	public long getSize() {
		// File.length gives 0 for a missing file rather than throwing.
		return this.file.length();
	}
	public boolean hasChildren() {
		return this.file.isDirectory()
				&& this.file.listFiles().length > 0;
	}
	public void moveTo(LocalFile dest)
			throws IOException {
		// Replaces an existing destination, such as the empty file that create leaves; a failed move
		// throws instead of leaving the file in place unnoticed.
		Files.move(this.file.toPath(), dest.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
	public void save(MultipartFile file)
			throws IllegalStateException, IOException {
		// The parameter shadows the field, so this.file is the target path Spring writes the
		// upload to.
		file.transferTo(this.file);
	}

	public static LocalFile create(String filepath) throws IOException {
		return new LocalFile(UFiles.open(filepath, true));
	}
	public static LocalFile load(String filepath) throws IOException {
		return new LocalFile(UFiles.open(filepath));
	}
	public File getFile() {
		return this.file;
	}
}
