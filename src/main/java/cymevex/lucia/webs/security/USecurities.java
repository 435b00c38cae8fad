/*
 * Static helpers for text placed in HTML: escape for plain text, sanitize for HTML that must keep
 * its formatting.
 */
package cymevex.lucia.webs.security;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;
import org.springframework.web.util.HtmlUtils;

public abstract class USecurities {
	
	/**
	 * Escapes only {@code & < > " '}; with a UTF encoding Spring leaves every other character as
	 * it is. Null gives null.
	 */
	public static String escape(final String text) {
		return text == null ? null : HtmlUtils.htmlEscape(text, "UTF-8");
	}
	
	/**
	 * Keeps the formatting HTML of jsoup's relaxed safelist and drops everything else, scripts
	 * and event handler attributes included. Null gives null.
	 */
	public static String sanitize(final String html) {
		// The empty string is the base URI. prettyPrint(false) stops jsoup from adding line breaks
		// and indentation, so kept content keeps the input's whitespace.
		return html == null ? null : Jsoup.clean(html, "", Safelist.relaxed(), new Document.OutputSettings().prettyPrint(false));
	}
}
