/*
 * Encrypts a property map's JSON with a fixed key before it is stored, and decrypts the column
 * before the inherited parser reads it.
 */
package cymevex.lucia.webs.jpa.converter;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.common.string.UEncrypts;
import cymevex.lucia.common.string.UStrings;

public class SecretPropertyMapAttributeConverter extends PropertyMapAttributeConverter {

	private static final String SECRET = "<PROPERTY_MAP_AES_SECRET>";

	@Override
	public String convertToDatabaseColumn(PropertyMap value) {
		// A null map comes back from the parent as null, which the check below turns into a null
		// column without encrypting.
		String json = super.convertToDatabaseColumn(value);
		try {
			return UStrings.isValid(json) ? UEncrypts.encode(json, SECRET) : null;
		}
		catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
			UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
			// An encryption failure stores a null column in place of the map.
			return null;
		}
	}

	@Override
	public PropertyMap convertToEntityAttribute(String json) {
		// Decrypts before the base parser sees the text. Text that cannot be decrypted fails the
		// read, so the entity is not loaded as {} and saved over the stored data.
		if(UStrings.isValid(json)) {
			try {
				json = UEncrypts.decode(json, SECRET);
			}
			catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException |
				UnsupportedEncodingException | IllegalBlockSizeException | BadPaddingException e) {
				throw new IllegalStateException("The stored property map cannot be decrypted", e);
			}
		}
		// Blank or invalid text skips decryption and reaches the parent unchanged, which then
		// parses it as an empty map.
		return super.convertToEntityAttribute(json);
	}

}
