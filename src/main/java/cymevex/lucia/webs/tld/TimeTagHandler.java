/*
 * Prints a LocalTime as 24-hour hours:minutes:seconds through UTimes, and prints nothing when no
 * value is set; unlike the other time handlers, its pattern has no setter.
 */
package cymevex.lucia.webs.tld;

import java.time.LocalTime;

import cymevex.lucia.common.time.UTimes;

public class TimeTagHandler extends BaseTagHandler {
	
	private LocalTime value;
	private String pattern = "HH:mm:ss";
	
	
	@Override
	protected boolean isInvalid() {
		return value == null;
	}

	@Override
	protected String write() {
		return UTimes.stringify(value, pattern);
	}


	public void setValue(LocalTime value) {
		this.value = value;
	}
		
}
