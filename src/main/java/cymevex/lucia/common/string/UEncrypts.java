/*
 * Two separate tools: salted SHA-256 hex digests for one-way comparison (encrypt, isMatched), and
 * reversible AES text encoding keyed from a secret (encode, decode). Both derive their bytes
 * through sha256, and encode and decode share cipher, so they always use the same key derivation
 * and transformation.
 */
package cymevex.lucia.common.string;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class UEncrypts {

	/**
	 * ECB with PKCS5 padding and no IV, so the same text and secret always give the same output.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	/**
	 * SHA-256 of salt + plain as 64 lower-case hex characters; null for null plain.
	 */
	public static String encrypt(final String plain, final String salt) throws NoSuchAlgorithmException {
		if (plain == null) return null;
		StringBuilder hex = new StringBuilder();
		// %02x keeps leading zeros, so each byte gives exactly two characters (byte 0x0A gives
		// "0a"); a null salt becomes the text "null" through concatenation.
		for (byte b : sha256(salt + plain)) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	public static boolean isMatched(final String plain, final String salt, final String encrypted) {
		// Nulls give false instead of throwing.
		if (plain == null || encrypted == null) return false;
		try {
			// The digest is recomputed and compared as text, so case matters: encrypt writes lower
			// case only.
			return encrypted.equals(encrypt(plain, salt));
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
	}

	/**
	 * AES with a key from the first 16 bytes of SHA-256(secret), as Base64 text.
	 */
	public static String encode(final String text, final String secret)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
			UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
		if (text == null) return null;
		// Text goes in as UTF-8 bytes and comes out as Base64, so any characters survive the round
		// trip.
		byte[] encoded = cipher(Cipher.ENCRYPT_MODE, secret).doFinal(text.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(encoded);
	}

	/**
	 * Reverses encode; text that is not encode's output fails through one of the checked
	 * exceptions.
	 */
	public static String decode(final String text, final String secret)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
			UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
		if (text == null) return null;
		byte[] encoded;
		try {
			encoded = Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			// Malformed Base64 is reported as BadPaddingException, so bad input reaches callers
			// through the same checked exceptions as a wrong secret.
			throw (BadPaddingException) new BadPaddingException("Not Base64 text").initCause(e);
		}
		// Empty text decodes to no bytes and is rejected up front; encode never yields that, since
		// even empty text pads to one full 16-byte block.
		if (encoded.length == 0) throw new IllegalBlockSizeException("Empty text");
		return new String(cipher(Cipher.DECRYPT_MODE, secret).doFinal(encoded), "UTF-8");
	}

	private static Cipher cipher(final int mode, final String secret)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// The first 16 digest bytes form a 128-bit AES key, so a secret of any length works; a
		// null secret throws NullPointerException in sha256.
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(sha256(secret), 16), "AES"));
		return cipher;
	}

	private static byte[] sha256(final String text) throws NoSuchAlgorithmException {
		// A new MessageDigest is taken on each call, because an instance is not thread-safe.
		return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
	}

}
