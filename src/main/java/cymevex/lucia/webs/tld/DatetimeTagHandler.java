/*
 * Prints a ZonedDateTime with a settable pattern; the default shows the date and 24-hour time to
 * the second with no zone, and a null value prints nothing.
 */
package cymevex.lucia.webs.tld;

import java.time.ZonedDateTime;

import cymevex.lucia.common.time.UTimes;

public class DatetimeTagHandler extends BaseTagHandler {
	
	
	private ZonedDateTime value;
	private String pattern = "uuuu-MM-dd HH:mm:ss";
	
	
	@Override
	protected boolean isInvalid() {
		return value == null;
	}

	@Override
	protected String write() {
		return UTimes.stringify(value, pattern);
	}


	public void setValue(ZonedDateTime value) {
		this.value = value;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
}
