/*
 * File helpers for opening a path, optionally creating it with its folders, deleting a folder
 * tree, and detecting a file's content type with simplemagic.
 */
package cymevex.lucia.common.io;

import com.j256.simplemagic.ContentInfo;
import com.j256.simplemagic.ContentInfoUtil;

import java.io.File;
import java.io.IOException;

public abstract class UFiles {

	/**
	 * One detector is built once and shared by every findContentInfo call.
	 */
	private static final ContentInfoUtil CONTENT_INFO_UTIL = new ContentInfoUtil();

	public static File open(final String path) {
		return new File(path);
	}

	/**
	 * With creates, makes the parent folders and the empty file when they are missing.
	 */
	public static File open(final String path, final boolean creates) throws IOException {
		File file = open(path);
		if (creates) {
			// getAbsoluteFile gives a bare name such as "a.txt" a parent, the working folder;
			// without it getParentFile would be null.
			File parent = file.getAbsoluteFile().getParentFile();
			if (parent != null) parent.mkdirs();
			// createNewFile leaves an existing file as it is.
			file.createNewFile();
		}
		return file;
	}

	public static boolean exists(final File file) {
		return file != null && file.exists();
	}

	/**
	 * Deletes a file, or a folder with all it holds; true when it is gone.
	 */
	public static boolean deleteEntirely(final File file) {
		if (!exists(file)) return true;
		// listFiles is null for a plain file, so only folders recurse; children go first because a
		// folder that still holds entries cannot be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) deleteEntirely(child);
		}
		// The exists check also reports success when the file is already gone by the time delete
		// runs.
		return file.delete() || !file.exists();
	}

	/**
	 * simplemagic's match on the content, else on the file name, else null.
	 */
	public static ContentInfo findContentInfo(final File file) throws IOException {
		ContentInfo info = CONTENT_INFO_UTIL.findMatch(file);
		// EMPTY_INFO is treated like no match, so the file name's extension still gets a chance.
		if (info == null || info == ContentInfo.EMPTY_INFO) info = ContentInfoUtil.findExtensionMatch(file.getName());
		return info;
	}

}
