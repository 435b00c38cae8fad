/*
 * Prints a LocalDate with a settable pattern, which defaults to year-month-day, and prints nothing
 * when no value is set.
 */
package cymevex.lucia.webs.tld;

import java.time.LocalDate;

import cymevex.lucia.common.time.UTimes;

public class DateTagHandler extends BaseTagHandler {

	
	private LocalDate value;
	private String pattern = "uuuu-MM-dd";
	
	
	@Override
	protected boolean isInvalid() {
		return value == null;
	}

	@Override
	protected String write() {
		return UTimes.stringify(value, pattern);
	}


	public void setValue(LocalDate value) {
		this.value = value;
	}


	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
}
