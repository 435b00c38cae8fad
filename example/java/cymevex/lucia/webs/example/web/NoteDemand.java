/*
 * A JSON note whose string fields are handled by their annotations, with the same handling applied
 * to its nested notes through replies.
 */
package cymevex.lucia.webs.example.web;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.Size;

import cymevex.lucia.webs.demand.Demand;
import cymevex.lucia.webs.security.EscapeIgnore;
import cymevex.lucia.webs.security.HtmlSanitize;

/**
 * A note sent as a JSON request body. Its strings are HTML-escaped, sanitized (@HtmlSanitize) or
 * left as they are (@EscapeIgnore), down into its lists, maps and replies.
 */
public class NoteDemand extends Demand {
	/**
	 * Bean Validation treats a null text as valid; only a text longer than 12 characters is
	 * rejected.
	 */
	@Size(max = 12)
	public String text;
	@HtmlSanitize
	public String html;
	@EscapeIgnore
	public String raw;
	@HtmlSanitize
	public List<String> htmls;
	public List<String> tags;
	public Map<String, Object> extra;
	public List<NoteDemand> replies;
}
