/*
 * Encrypts a string attribute with a fixed key for storage and decrypts it on load.
 */
package cymevex.lucia.webs.jpa.converter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.persistence.AttributeConverter;

import cymevex.lucia.common.string.UEncrypts;
import cymevex.lucia.common.string.UStrings;

public class SecretStringAttributeConverter implements AttributeConverter<String, String> {

	private static final String SECRET = "<STRING_AES_SECRET>";

	@Override
	public String convertToDatabaseColumn(String value) {
		try {
			// Text rejected by UStrings.isValid is stored as null rather than encrypted.
			return UStrings.isValid(value) ? UEncrypts.encode(value, SECRET) : null;
		}
		catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
			UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
			// An encryption failure stores an empty string, not null.
			return "";
		}
	}

	@Override
	public String convertToEntityAttribute(String json) {
		try {
			// Invalid column text reads back as null, whereas the property map converter yields an
			// empty map in that case.
			return UStrings.isValid(json) ? UEncrypts.decode(json, SECRET) : null;
		}
		catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
			UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
			// A failed decryption fails the read, so the entity is not loaded with an empty string
			// and saved over the stored data.
			throw new IllegalStateException("The stored string cannot be decrypted", e);
		}
	}

}
