/*
 * Tests `LocalFile` operations inside a JUnit temporary directory, the id, path and URL rules of
 * `ResourceProvider`, and the example's multipart upload and download endpoints. `png()` makes a
 * small valid image that this class and `EmailTest` both use. `upload` builds a multipart body by
 * hand and returns the parsed JSON answer. `failure` flattens the first invalid field for
 * comparison.
 */
package cymevex.lucia.webs.example;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.http.HttpClient;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.example.model.Resource;
import cymevex.lucia.webs.io.LocalFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesTest {
	@TempDir
	Path dir;

	/**
	 * Encodes a 3×2 RGB image, which is all black since no pixels are set, as real PNG bytes so
	 * that content-type checks see an actual image.
	 */
	static byte[] png() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Test
	void localFilesCreateCopyMoveAndDelete() throws IOException {
		byte[] png = png();
		// `create` also makes the missing parent folders a/b, which is why `folder` later has
		// children. `load` creates nothing, so `copy` does not exist yet.
		LocalFile image = LocalFile.create(dir + "/a/b/image");
		Files.write(image.getFile().toPath(), png);
		LocalFile text = LocalFile.create(dir + "/notes.txt");
		Files.writeString(text.getFile().toPath(), "hello");
		LocalFile copy = LocalFile.load(dir + "/copy"), moved = LocalFile.load(dir + "/moved.txt"), folder = LocalFile.load(dir + "/a");
		assertFalse(copy.exists());
		// `copyTo` refuses an existing target with `FileAlreadyExistsException`. `moveTo` removes
		// the source, so a second move throws `NoSuchFileException`.
		image.copyTo(copy);
		text.moveTo(moved);
		assertAll(
				() -> assertEquals("image/png", copy.getContentType()),
				() -> assertArrayEquals(png, copy.getBlob()),
				() -> assertEquals(png.length, copy.getSize()),
				() -> assertThrows(FileAlreadyExistsException.class, () -> image.copyTo(copy)),
				() -> assertEquals("text/plain", moved.getContentType()),
				() -> assertEquals("hello", new String(moved.getBlob())),
				() -> assertFalse(text.exists()),
				() -> assertThrows(NoSuchFileException.class, () -> text.moveTo(copy)),
				() -> assertTrue(folder.hasChildren()),
				() -> assertFalse(image.hasChildren()),
				() -> assertFalse(LocalFile.load(Files.createDirectory(dir.resolve("empty")).toString()).hasChildren()));
		// Deleting the folder also removes the image inside it, and `deleteIfExists` then finds
		// nothing and does not fail.
		assertTrue(folder.delete());
		folder.deleteIfExists();
		assertFalse(image.exists() || folder.exists());
	}

	@Test
	void resourceProviderIdsPathsAndUrls() throws IOException {
		ExampleTestServer.url("/");
		ResourceProvider provider = InstanceContext.getContext().getBean(ResourceProvider.class);
		// Ids are 32 characters long and differ on each call. The local path is the storage root,
		// then useAs, then the id; the URL is "/" + useAs + "/" + id.
		String id = provider.generateId();
		LocalFile file = LocalFile.create(dir + "/x.txt");
		Resource resource = Resource.newInstance(id, "img", "x.txt", file, 3L);
		assertAll(
				() -> assertEquals(32, id.length()),
				() -> assertNotEquals(id, provider.generateId()),
				() -> assertEquals("target/example-storage/img/" + id, provider.buildLocalPath(resource)),
				() -> assertEquals("/img/" + id, provider.buildUrl(resource)));
	}

	@Test
	void uploadsOverPostAndPutAndDownloads() throws Exception {
		byte[] png = png();
		// A single file is posted to an item, so the resource carries ownerLongId 7 from the path.
		// Several files are sent with PUT under the field name "files".
		JsonNode post = upload("POST", "/items/7/file", "file", "a.png", png).at("/data");
		JsonNode multi = upload("PUT", "/files", "files", "c.png", png, "d.txt", "text".getBytes()).at("/data/resources");
		String id = post.at("/resources/0/id").asText();
		// `createdAt` differs on every run, so it is removed before the exact JSON comparison and
		// checked on its own for the +09:00 offset.
		JsonNode createdAt = ((ObjectNode) post.at("/resources/0")).remove("createdAt");
		// Uses a byte-array body handler so the downloaded bytes can be compared exactly with the
		// uploaded image.
		HttpResponse<byte[]> down = HttpClient.newHttpClient().send(ExampleTestServer.request("/files/" + id).build(), BodyHandlers.ofByteArray());
		assertAll(
				() -> assertEquals("{\"id\":\"" + id + "\",\"stable\":false,\"useAs\":\"upload\",\"filename\":\"a.png\",\"contentType\":\"image/png\",\"size\":" + png.length
						+ ",\"ownerLongId\":7,\"ownerStringId\":null}", post.at("/resources/0").toString()),
				() -> assertTrue(createdAt.asText().matches("\\d{4}-.*\\+09:00")),
				() -> assertEquals(ExampleTestServer.url("/upload/" + id), post.at("/urls/0").asText()),
				() -> assertEquals("[c.png, d.txt][" + png.length + ", 4]", multi.findValuesAsText("filename").toString() + multi.findValuesAsText("size")),
				() -> assertEquals("image/png", down.headers().firstValue("Content-Type").orElse(null)),
				() -> assertEquals(png.length, down.headers().firstValueAsLong("Content-Length").orElse(0)),
				() -> assertArrayEquals(png, down.body()));
	}

	@Test
	void patchEmptyFilesAndMissingDownloadsFail() throws Exception {
		// PATCH finds no usable file and reports null. An empty part is rejected, and for several
		// files the reported value lists all the file names. Downloading an unknown id answers
		// 404010.
		String body = ExampleTestServer.send(ExampleTestServer.request("/files/none")).body();
		assertAll(
				() -> assertEquals("[400210,\"file\",null,\"must not be null\"]", failure(upload("PATCH", "/items/7/file", "file", "a.txt", "a".getBytes()))),
				() -> assertEquals("[400210,\"file\",\"e.txt\",\"Must be a file that is not empty.\"]", failure(upload("POST", "/items/7/file", "file", "e.txt", new byte[0]))),
				() -> assertEquals("[400210,\"files\",[\"a.txt\",\"e.txt\"],\"Must be files that are not empty.\"]",
						failure(upload("POST", "/files", "files", "a.txt", "a".getBytes(), "e.txt", new byte[0]))),
				() -> assertEquals(404010, new ObjectMapper().readTree(body).at("/result/code").asInt()));
	}

	private static String failure(JsonNode json) {
		JsonNode field = json.at("/data/invalidFields/0");
		return "[" + json.at("/result/code") + "," + field.get("name") + "," + field.get("value") + "," + field.get("message") + "]";
	}

	/**
	 * `files` alternates a file name with its bytes. Each part is a boundary line, a
	 * Content-Disposition header, a blank line, the bytes and a CRLF. The closing boundary ends
	 * with "--".
	 */
	private static JsonNode upload(String method, String path, String field, Object... files) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < files.length; i += 2) {
			body.write(("--lucia-part\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + files[i] + "\"\r\n\r\n").getBytes());
			body.write((byte[]) files[i + 1]);
			body.write("\r\n".getBytes());
		}
		body.write("--lucia-part--\r\n".getBytes());
		return new ObjectMapper().readTree(ExampleTestServer.send(ExampleTestServer.request(path).header("Content-Type", "multipart/form-data; boundary=lucia-part")
				.method(method, BodyPublishers.ofByteArray(body.toByteArray()))).body());
	}
}
