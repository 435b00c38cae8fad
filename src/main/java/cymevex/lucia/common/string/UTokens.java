/*
 * Issues tokens of letters and digits drawn from a SecureRandom, optionally led by the current
 * time in base 36.
 */
package cymevex.lucia.common.string;

import java.security.SecureRandom;

public abstract class UTokens {

	/**
	 * 62 symbols; nextInt picks each one uniformly.
	 */
	private static final String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Random letters and digits.
	 */
	public static String issue(final int length) {
		return issue(length, false);
	}

	/**
	 * With unique, the token begins with the current time in milliseconds in base 36 and the rest
	 * is random; the total length stays the same.
	 */
	public static String issue(final int length, final boolean unique) {
		StringBuilder builder = new StringBuilder(unique ? Long.toString(System.currentTimeMillis(), 36) : "");
		// A length shorter than the time prefix cuts the prefix itself and leaves no random part;
		// length 0 gives an empty token and a negative length throws from setLength.
		if (builder.length() > length) builder.setLength(length);
		while (builder.length() < length) builder.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
		return builder.toString();
	}

}
