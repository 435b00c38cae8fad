/*
 * Prints a BigDecimal amount through a pattern whose placeholders take a currency symbol and the
 * formatted number; a null value prints nothing.
 */
package cymevex.lucia.webs.tld;

import java.math.BigDecimal;

import cymevex.lucia.common.number.UCurrencies;
import cymevex.lucia.common.number.UNumbers;
import cymevex.lucia.common.string.UStrings;

import org.springframework.context.i18n.LocaleContextHolder;

public class CurrencyTagHandler extends BaseTagHandler {

	
	private BigDecimal value;
	private String code = "";
	private String pattern = "{{S}}{{v}}";
	

	
	@Override
	protected boolean isInvalid() {
		return value == null;
	}
	

	@Override
	protected String write() {
		
		
		// Without a valid currency code, the symbol is empty and the number comes from
		// UNumbers.stringify, so the default pattern prints only the number.
		String[] symbolAndValue = UStrings.isValid(code) ? 
				UCurrencies.getSymbolAndValue(value, code, LocaleContextHolder.getLocale()) :
				new String[]{ "", UNumbers.stringify(value) };
		
		// The {{s}} placeholder takes the symbol with its uppercase ASCII letters removed, so a
		// symbol such as US$ becomes $.
		return pattern
				.replace("{{S}}", symbolAndValue[0])
				.replace("{{s}}", symbolAndValue[0].replaceAll("[A-Z]*", ""))
				.replace("{{v}}", symbolAndValue[1]);
	}


	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
}
