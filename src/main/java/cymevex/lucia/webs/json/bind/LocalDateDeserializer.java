/*
 * Turns a JSON string into a LocalDate through UTimes. Jackson calls deserialize once for each
 * value. The text is checked with isValidDate before parseDate, so parseDate only ever receives
 * text that check accepted.
 */
package cymevex.lucia.webs.json.bind;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.LocalDate;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;

/**
 * Reads the UTimes text form from a JSON string. Blank text gives null; any other text that is
 * not valid, or a token that is not a string, fails the mapping.
 */
public class LocalDateDeserializer extends StdDeserializer<LocalDate> {
	private static final long serialVersionUID = 1L;
	
	public LocalDateDeserializer() {
		super(LocalDate.class);
	}
	
	@Override
	public LocalDate deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		// handleUnexpectedToken lets any configured Jackson problem handlers supply a value before
		// the mapping fails.
		if (!parser.hasToken(JsonToken.VALUE_STRING)) return (LocalDate) context.handleUnexpectedToken(LocalDate.class, parser);
		String text = parser.getText();
		if (UStrings.isBlank(text)) return null;
		// Checking first makes bad text surface as Jackson's InvalidFormatException, which carries
		// the text and the target type.
		if (!UTimes.isValidDate(text)) throw context.weirdStringException(text, LocalDate.class, "Not a valid date text");
		return UTimes.parseDate(text);
	}
}
