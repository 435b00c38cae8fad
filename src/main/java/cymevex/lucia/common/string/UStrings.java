/*
 * String checks, joining, splitting and masking that accept null. The predicates treat null as
 * blank or as not matching, and maskEmail reuses mask on the part before '@' only.
 */
package cymevex.lucia.common.string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public abstract class UStrings {

	/**
	 * True for null or only white space.
	 */
	public static boolean isBlank(final String text) {
		// trim removes only characters up to U+0020, so a lone non-breaking space is not blank.
		return text == null || text.trim().isEmpty();
	}

	public static boolean isValid(final String text) {
		return !isBlank(text);
	}

	public static boolean isEqual(final String a, final String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * True when the whole text matches the regex; false for null text.
	 */
	public static boolean isMatched(final String text, final String regex) {
		return text != null && text.matches(regex);
	}

	public static String concat(final Object... values) {
		StringBuilder builder = new StringBuilder();
		// A null element appends "null"; a null values array throws NullPointerException.
		for (Object value : values) builder.append(value);
		return builder.toString();
	}

	public static String join(final Collection<?> values, final String separator) {
		// A null collection gives an empty string.
		if (values == null) return "";
		StringBuilder builder = new StringBuilder();
		String between = "";
		for (Object value : values) {
			builder.append(between).append(value);
			// The separator goes only between items: [a, b] with "," gives "a,b"; a null separator
			// appends "null" from the second item on.
			between = separator;
		}
		return builder.toString();
	}

	/**
	 * Splits at each occurrence of the separator, taken literally.
	 */
	public static List<String> splitIntoList(final String text, final String separator) {
		if (text == null) return new ArrayList<>();
		// Pattern.quote makes "." or "|" literal, and limit -1 keeps trailing empty parts: "a,,b,"
		// with "," gives [a, "", b, ""]; empty text gives one empty string.
		return new ArrayList<>(Arrays.asList(text.split(Pattern.quote(separator), -1)));
	}

	/**
	 * Keeps the first expose characters; each later character matching ofPattern becomes hiddenBy.
	 * ("abcdefg", 3, ".", "*") gives "abc****".
	 */
	public static String mask(final String value, final int expose, final String ofPattern, final String hiddenBy) {
		if (value == null) return null;
		// The pattern is tested one character at a time, so ofPattern must describe a single
		// character; ("ab12", 0, "\\d", "#") gives "ab##".
		Pattern pattern = Pattern.compile(ofPattern);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			String character = String.valueOf(value.charAt(i));
			// An expose of zero or less masks from the first character; an expose beyond the
			// length masks nothing.
			builder.append(i >= expose && pattern.matcher(character).matches() ? hiddenBy : character);
		}
		return builder.toString();
	}

	/**
	 * Masks only the part before '@' as mask does; '@' and the domain stay.
	 */
	public static String maskEmail(final String value, final int expose, final String ofPattern, final String hiddenBy) {
		if (value == null) return null;
		int at = value.indexOf('@');
		// Without '@' the whole value is masked.
		if (at < 0) return mask(value, expose, ofPattern, hiddenBy);
		return mask(value.substring(0, at), expose, ofPattern, hiddenBy) + value.substring(at);
	}

}
