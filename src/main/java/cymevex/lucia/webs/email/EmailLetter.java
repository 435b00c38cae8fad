/*
 * Builds one outgoing email. A static factory sets the sender, subject and body, and all three
 * recipient sets and the attachment list start empty. Chained add methods fill those collections,
 * and render rewrites the body by replacing placeholders. The getters return the live fields, and
 * DefaultEmailPostProvider reads them when it turns the letter into a MIME message.
 */
package cymevex.lucia.webs.email;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cymevex.lucia.common.UObject;
import cymevex.lucia.webs.io.LocalFile;
import cymevex.lucia.webs.model.board.BaseArticle;

public class EmailLetter extends UObject {

    private String from;
    /**
     * The recipient fields are HashSets, so a repeated address is kept once and insertion order is
     * not preserved.
     */
    private Set<String> to;
    private Set<String> cc;
    private Set<String> bcc;
    private String subject;
    private String body;
    /**
     * Attachments keep their order and may repeat.
     */
    private List<Attachment> attachments;

    /**
     * Private, so instances come only from newInstance; the collections are created here so the
     * add methods never meet null.
     */
    private EmailLetter(String sender, String title, String content) {
        this.from = sender;
        this.subject = title;
        this.body = content;
        this.to = new HashSet<>();
        this.cc = new HashSet<>();
        this.bcc = new HashSet<>();
        this.attachments = new ArrayList<>();
    }

    public EmailLetter addReceiver(String receiver) {
        this.to.add(receiver);
        return this;
    }

    public EmailLetter addReceivers(Collection<String> receivers) {
        this.to.addAll(receivers);
        return this;
    }

    public EmailLetter addCarbonCopy(String carbonCopy) {
        this.cc.add(carbonCopy);
        return this;
    }

    public EmailLetter addCarbonCopies(Collection<String> carbonCopies) {
        this.cc.addAll(carbonCopies);
        return this;
    }

    public EmailLetter addBlindCarbonCopy(String blindCarbonCopy) {
        this.bcc.add(blindCarbonCopy);
        return this;
    }

    public EmailLetter addBlindCarbonCopies(Collection<String> blindCarbonCopies) {
        this.bcc.addAll(blindCarbonCopies);
        return this;
    }

    public EmailLetter addAttachment(String name, LocalFile localFile) {
        return addAttachment(Attachment.of(name, localFile));
    }

    public EmailLetter addAttachment(Attachment attachment) {
        this.attachments.add(attachment);
        return this;
    }

    public EmailLetter addAttachments(Collection<Attachment> attachments) {
        this.attachments.addAll(attachments);
        return this;
    }

    public EmailLetter render(String placeholder, String replacement) {
        // The body can be null, for example when an article has no HTML content; rendering such a
        // letter throws instead of failing later.
        if (this.body == null) {
            throw new IllegalStateException("body is null.");
        }
        // replaceAll reads placeholder as a regex and treats '$' and '\' in replacement specially;
        // for example, "a.b" also matches "axb".
        this.body = this.body.replaceAll(placeholder, replacement);
        return this;
    }

    /*
     * Static
     */

    public static EmailLetter newInstance(String sender, String title, String content) {
        return new EmailLetter(sender, title, content);
    }

    /**
     * The article's title becomes the subject and its HTML content becomes the body.
     */
    public static EmailLetter newInstance(String sender, BaseArticle<?> article) {
        return newInstance(sender, article.getTitle(), article.getHtmlContent());
    }

    /*
     * get
     */

    public String getFrom() {
        return from;
    }

    /**
     * Returns the set itself, so changes made through it change the letter.
     */
    public Set<String> getTo() {
        return to;
    }

    public Set<String> getCc() {
        return cc;
    }

    public Set<String> getBcc() {
        return bcc;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    /*
     * inner class
     */

    public static class Attachment extends UObject {

        private String name;
        private LocalFile localFile;

        public File getFile() {
            // Null when the attachment has no LocalFile.
            return this.localFile != null ? this.localFile.getFile() : null;
        }

        /**
         * Neither argument is checked, so either may be null.
         */
        public static Attachment of(String name, LocalFile localFile) {
            Attachment attachment = new Attachment();
            attachment.name = name;
            attachment.localFile = localFile;
            return attachment;
        }

        /*
         * get
         */

        public String getName() {
            return name;
        }

        public LocalFile getLocalFile() {
            return localFile;
        }

    }

}
