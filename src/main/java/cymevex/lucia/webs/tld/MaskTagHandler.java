/*
 * Prints a string partly hidden by UStrings.mask, using settable exposure, pattern and
 * hiding-string values; a blank value prints nothing.
 */
package cymevex.lucia.webs.tld;

import cymevex.lucia.common.string.UStrings;

public class MaskTagHandler extends BaseTagHandler {
	
	
	private String value;
	private int expose = 3;
	private String ofPattern = ".";
	private String hiddenBy = "*";
	

	@Override
	protected boolean isInvalid() {
		return UStrings.isBlank(value);
	}

	@Override
	protected String write() {		
		return UStrings.mask(value, expose, ofPattern, hiddenBy);
	}


	/**
	 * These protected getters let a subclass, such as the email variant, pass the same settings to
	 * a different masking routine.
	 */
	protected String getValue() {
		return value;
	}

	protected int getExpose() {
		return expose;
	}

	protected String getOfPattern() {
		return ofPattern;
	}

	protected String getHiddenBy() {
		return hiddenBy;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	public void setExpose(int expose) {
		this.expose = expose;
	}

	public void setOfPattern(String ofPattern) {
		this.ofPattern = ofPattern;
	}

	public void setHiddenBy(String hiddenBy) {
		this.hiddenBy = hiddenBy;
	}
	
}
