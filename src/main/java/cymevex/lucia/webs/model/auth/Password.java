/*
 * Embeds a salted password hash in its owning entity. It stores the hash, the salt, a count of
 * failed checks and the time of the last change. newInstance creates the salt once and then hashes
 * the plain text. change re-hashes with the salt already stored, so it depends on newInstance
 * having run first. isMatched checks a plain value against the hash and can also keep the failure
 * count.
 */
package cymevex.lucia.webs.model.auth;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.security.NoSuchAlgorithmException;
import java.time.ZonedDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.number.UNumbers;
import cymevex.lucia.common.string.UEncrypts;
import cymevex.lucia.common.string.UTokens;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;
import cymevex.lucia.webs.model.support.Lengths;

@Embeddable
public class Password extends UObject {

    @Column(name = "password", length = Lengths.PASSWORD)
    private String encrypted;

    @Column(name = "passwordSalt", length = Lengths.TOKEN)
    private String salt;

    /**
     * Stored as a nullable Integer. Read it through getMismatched, which turns it into an int via
     * UNumbers.unbox.
     */
    @Column(name = "passwordMismatched")
    private Integer mismatched;

    @Column(name = "passwordChangedAt")
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime changedAt;

    @Transient
    public int getMismatched() {

        return UNumbers.unbox(mismatched);

    }

    public void change(String plain) throws NoSuchAlgorithmException {

        change(plain, ZonedDateTime.now());

    }

    /**
     * Keeps the existing salt and resets the failure count to 0, so a successful change also
     * clears earlier failed attempts.
     */
    private void change(String plain, ZonedDateTime changedAt) throws NoSuchAlgorithmException {

        this.encrypted = UEncrypts.encrypt(plain, this.salt);
        this.mismatched = 0;
        this.changedAt = changedAt;

    }

    public boolean isMatched(String plain) {

        return UEncrypts.isMatched(plain, salt, encrypted);

    }

    /**
     * With counting on, every miss adds one and any match resets to zero. For example, three wrong
     * tries give 3, and a correct fourth try gives 0. With counting off, the stored count is left
     * untouched.
     */
    public boolean isMatched(String plain, boolean countsMismatched) {

        boolean matched = isMatched(plain);

        if (countsMismatched) this.mismatched = matched ? 0 : (getMismatched() + 1);

        return matched;

    }

    public static Password newInstance(String plain) throws NoSuchAlgorithmException {

        return newInstance(plain, ZonedDateTime.now());

    }

    /**
     * The salt must be set before change runs, because change hashes the plain text with
     * this.salt.
     */
    public static Password newInstance(String plain, ZonedDateTime changedAt) throws NoSuchAlgorithmException {

        Password password = new Password();

        password.salt = UTokens.issue(32);
        password.change(plain, changedAt);

        return password;

    }

    public String getEncrypted() {

        return encrypted;

    }

    public String getSalt() {

        return salt;

    }

    public ZonedDateTime getChangedAt() {

        return changedAt;

    }

}
