/*
 * Contract for sending either one letter or a batch of letters.
 */
package cymevex.lucia.webs.email.bean;

import java.util.Collection;

import cymevex.lucia.webs.email.EmailLetter;

/**
 * 비동기로 이메일을 발송하도록 구현
 */
public interface EmailPostProvider {

    void post(EmailLetter letter);

    void post(Collection<EmailLetter> letters);

}
