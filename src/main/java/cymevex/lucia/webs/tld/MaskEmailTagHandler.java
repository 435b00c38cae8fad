/*
 * Masks an email address with the inherited mask settings, calling UStrings.maskEmail instead of
 * UStrings.mask.
 */
package cymevex.lucia.webs.tld;

import cymevex.lucia.common.string.UStrings;

public class MaskEmailTagHandler extends MaskTagHandler {

	
	@Override
	protected String write() {
		return UStrings.maskEmail(getValue(), getExpose(), getOfPattern(), getHiddenBy());
	}
	
}
