/*
 * Checks that the email post provider bean delivers letters through a GreenMail SMTP server that
 * runs inside the test JVM. Each test first gets the provider through `poster()`, which starts the
 * example server so that `InstanceContext` can hand out beans. It then builds `EmailLetter` values
 * fluently, posts them, and waits for GreenMail to hold the expected number of messages. Only then
 * does it read each message's MIME tree and recipient headers through the two helpers. The
 * extension field is static, so both tests share one SMTP server.
 */
package cymevex.lucia.webs.example;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.mail.Message.RecipientType;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import cymevex.lucia.webs.InstanceContext;
import cymevex.lucia.webs.email.EmailLetter;
import cymevex.lucia.webs.email.bean.EmailPostProvider;
import cymevex.lucia.webs.io.LocalFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

class EmailTest {
	@RegisterExtension
	static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP);
	@TempDir
	Path dir;

	@Test
	void postsALetterWithCopiesAndAttachmentsAsynchronously() throws Exception {
		LocalFile image = LocalFile.create(dir + "/a.png"), text = LocalFile.create(dir + "/b.txt");
		Files.write(image.getFile().toPath(), FilesTest.png());
		Files.writeString(text.getFile().toPath(), "notes");
		// `render` takes a regular expression, so the escaped braces match the literal `{name}`,
		// and both occurrences are replaced, giving "Hi Lucia, Lucia".
		EmailLetter letter = EmailLetter.newInstance("noreply@example.com", "Welcome", "<p>Hi {name}, {name}</p>")
				.addReceiver("to@example.com").addCarbonCopies(List.of("cc@example.com", "cc@example.com")).addBlindCarbonCopy("bcc@example.com")
				.addAttachment("a.png", image).addAttachment("b.txt", text).render("\\{name\\}", "Lucia");
		poster().post(letter);
		// This count is read right after `post` returns, and it is asserted to be zero, which is
		// how the test shows that delivery happens after the call returns.
		int receivedOnReturn = mail.getReceivedMessages().length;
		// Blocks for up to 10 seconds until at least one message has arrived.
		assertTrue(mail.waitForIncomingEmail(10000, 1));
		MimeMessage message = mail.getReceivedMessages()[0];
		// GreenMail keeps one received copy per delivery, so the three copies match the distinct
		// receiver, carbon copy and blind copy. The BCC header reads "null" because the blind copy
		// is not written into the headers. A letter with a null body must fail on `render`.
		assertAll(
				() -> assertEquals(0, receivedOnReturn),
				() -> assertEquals("Welcome", message.getSubject()),
				() -> assertEquals(List.of("text/html:<p>Hi Lucia, Lucia</p>", "a.png", "b.txt"), parts(message, new ArrayList<>())),
				() -> assertEquals("[to@example.com]|[cc@example.com]|null", recipients(message)),
				() -> assertEquals(3, mail.getReceivedMessages().length),
				() -> assertTrue(mail.getUserManager().hasUser("bcc@example.com")),
				() -> assertThrows(IllegalStateException.class, () -> EmailLetter.newInstance("a@example.com", "No body", null).render("x", "y")));
	}

	@Test
	void postsListOfLetters() throws Exception {
		poster().post(List.of(EmailLetter.newInstance("noreply@example.com", "One", "<b>1</b>").addReceiver("one@example.com"),
				EmailLetter.newInstance("noreply@example.com", "Two", "<b>2</b>").addReceivers(List.of("two@example.com", "three@example.com"))));
		assertTrue(mail.waitForIncomingEmail(10000, 2));
		TreeSet<String> received = new TreeSet<>();
		// The lines go into a `TreeSet`, which sorts them so the order in which the two letters
		// arrive cannot change the string being compared.
		for (MimeMessage message : mail.getReceivedMessages()) received.add(message.getSubject() + " " + parts(message, new ArrayList<>()) + " " + recipients(message));
		assertEquals("[One [text/html:<b>1</b>] [one@example.com]|null|null, Two [text/html:<b>2</b>] [three@example.com, two@example.com]|null|null]", received.toString());
	}

	private static EmailPostProvider poster() {
		ExampleTestServer.url("/");
		return InstanceContext.getContext().getBean("emailPostProvider");
	}

	/**
	 * Builds "TO|CC|BCC". Each part is the sorted set of addresses from the header's first value,
	 * split on ", ", or "null" when that header is absent. For example, a message with only two
	 * receivers gives "[a, b]|null|null".
	 */
	private static String recipients(MimeMessage message) throws Exception {
		List<String> lists = new ArrayList<>();
		for (RecipientType type : List.of(RecipientType.TO, RecipientType.CC, RecipientType.BCC)) {
			String[] header = message.getHeader(type.toString());
			lists.add(header == null ? "null" : new TreeSet<>(List.of(header[0].split(", "))).toString());
		}
		return String.join("|", lists);
	}

	/**
	 * Walks the part tree depth first, adding to `found` in document order. A part with a file
	 * name adds only that name, a multipart recurses into its body parts, and any other part adds
	 * its media type without parameters, then a colon, then its content. So "text/html; charset=…"
	 * becomes "text/html:<p>…".
	 */
	private static List<String> parts(Part part, List<String> found) throws Exception {
		if (part.getFileName() != null) found.add(part.getFileName());
		else if (part.getContent() instanceof Multipart multipart) for (int i = 0; i < multipart.getCount(); i++) parts(multipart.getBodyPart(i), found);
		else found.add(part.getContentType().split(";")[0] + ":" + part.getContent());
		return found;
	}
}
