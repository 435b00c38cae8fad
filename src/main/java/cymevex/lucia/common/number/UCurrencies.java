/*
 * Formats an amount for display in a given currency and locale, returning the symbol and the
 * number separately so the caller decides where the symbol goes.
 */
package cymevex.lucia.common.number;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public abstract class UCurrencies {

	/**
	 * {symbol of the currency in the locale, value with the locale's grouping and the currency's
	 * fraction digits}; USD, en_US and 1234.5 give {"$", "1,234.50"}.
	 */
	public static String[] getSymbolAndValue(final BigDecimal value, final String code, final Locale locale) {
		Currency currency = Currency.getInstance(code);
		// getDefaultFractionDigits is -1 for pseudo-currencies such as XXX; it is clamped to 0
		// here.
		int digits = Math.max(currency.getDefaultFractionDigits(), 0);
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		// Equal minimum and maximum fix the digit count: JPY has 0, so 1234.4 gives "1,234".
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
		return new String[] { currency.getSymbol(locale), format.format(value) };
	}

}
