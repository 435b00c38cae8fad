/*
 * BigDecimal and boxed-number helpers that accept null: unboxing turns null into zero, and the
 * conversions and stringify pass null through.
 */
package cymevex.lucia.common.number;

import java.math.BigDecimal;

public abstract class UNumbers {

	public static final BigDecimal ONE = BigDecimal.ONE;
	public static final BigDecimal POINT_FIVE = new BigDecimal("0.5");

	// null unboxes to 0
	public static int unbox(final Integer value) {
		return value == null ? 0 : value;
	}

	public static long unbox(final Long value) {
		return value == null ? 0L : value;
	}

	public static float unbox(final Float value) {
		return value == null ? 0F : value;
	}

	public static double unbox(final Double value) {
		return value == null ? 0D : value;
	}

	public static BigDecimal toBigDecimal(final String value) {
		// new BigDecimal keeps the scale of the text, so "1.50" stays 1.50 with scale 2; malformed
		// text throws NumberFormatException.
		return value == null ? null : new BigDecimal(value);
	}

	public static BigDecimal toBigDecimal(final long value) {
		return BigDecimal.valueOf(value);
	}

	public static boolean isEqualOrGreaterThan(final BigDecimal value, final BigDecimal than) {
		// compareTo ignores scale, so 2.0 and 2.00 count as equal; a null argument throws
		// NullPointerException.
		return value.compareTo(than) >= 0;
	}

	/**
	 * Plain notation, without an exponent.
	 */
	public static String stringify(final BigDecimal value) {
		// toPlainString writes 1E+3 as "1000".
		return value == null ? null : value.toPlainString();
	}

}
