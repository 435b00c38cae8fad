/*
 * Sends EmailLetters through Spring's JavaMailSender. Each letter becomes a MimeMessagePreparator
 * lambda that fills in the sender, subject, HTML body, recipients and attachments. All of these
 * preparators go to the sender in one send call. The mail sender runs each lambda when it builds
 * that message, so the per-letter logging happens during send, not while the list is being built.
 */
package cymevex.lucia.webs.email.bean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.webs.email.EmailLetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;
import org.springframework.scheduling.annotation.Async;

public class DefaultEmailPostProvider implements EmailPostProvider {

    private static final Logger log = LoggerFactory.getLogger(DefaultEmailPostProvider.class);

    private JavaMailSender emailPoster;

    public DefaultEmailPostProvider(JavaMailSender emailPoster) {
        this.emailPoster = emailPoster;
    }

    @Async
    @Override
    public void post(EmailLetter letter) {
        // Wraps the letter in a one-element list and reuses the batch path.
        this.post(UCollections.newList(letter));
    }

    @Async
    @Override
    public void post(Collection<EmailLetter> letters) {
        List<MimeMessagePreparator> preparators = new ArrayList<>();
        for (EmailLetter letter : letters) {
            // The lambda captures the letter, so changes made to it before send still show up in
            // the message.
            preparators.add(message -> {
                log.info("SUBJECT: {}", letter.getSubject());
                log.info("FROM: {}", letter.getFrom());
                log.info("TO({}): {}", letter.getTo().size(), UStrings.join(letter.getTo(), ", "));

                // Multipart mode is turned on only when attachments exist, because
                // MimeMessageHelper refuses addAttachment on a non-multipart message.
                MimeMessageHelper helper = new MimeMessageHelper(message, !letter.getAttachments().isEmpty(), "UTF-8");
                helper.setFrom(letter.getFrom());
                helper.setSubject(letter.getSubject());
                // The flag true marks the body as HTML.
                helper.setText(letter.getBody(), true);
                // To is always set, even when the set is empty; CC and BCC below are set only when
                // they have entries.
                helper.setTo(UCollections.toArray(letter.getTo(), String.class));

                if (!letter.getCc().isEmpty()) {
                    log.info("CC({}): {}", letter.getCc().size(), UStrings.join(letter.getCc(), ", "));
                    helper.setCc(UCollections.toArray(letter.getCc(), String.class));
                }
                if (!letter.getBcc().isEmpty()) {
                    log.info("BCC({}): {}", letter.getBcc().size(), UStrings.join(letter.getBcc(), ","));
                    helper.setBcc(UCollections.toArray(letter.getBcc(), String.class));
                }
                if (!letter.getAttachments().isEmpty()) {
                    List<String> attachmentNames = new ArrayList<>();
                    for (EmailLetter.Attachment attachment : letter.getAttachments()) {
                        helper.addAttachment(attachment.getName(), attachment.getFile());
                        attachmentNames.add(attachment.getName());
                    }
                    log.info("ATTACHMENT({}): {}", letter.getAttachments().size(), UStrings.join(attachmentNames, ", "));
                }
            });
        }

        log.info("#### mailing start...");
        // Every prepared letter is handed over in this single call.
        this.emailPoster.send(UCollections.toArray(preparators, MimeMessagePreparator.class));
    }

}
