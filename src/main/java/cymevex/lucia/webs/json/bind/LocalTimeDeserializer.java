/*
 * Turns a JSON string into a LocalTime through UTimes. The text passes isValidTime before
 * parseTime, so parseTime only receives text that check accepted.
 */
package cymevex.lucia.webs.json.bind;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.LocalTime;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;

/**
 * Reads the UTimes text form from a JSON string. Blank text gives null; any other text that is
 * not valid, or a token that is not a string, fails the mapping.
 */
public class LocalTimeDeserializer extends StdDeserializer<LocalTime> {
	private static final long serialVersionUID = 1L;
	
	public LocalTimeDeserializer() {
		super(LocalTime.class);
	}
	
	@Override
	public LocalTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		// handleUnexpectedToken lets any configured Jackson problem handlers supply a value before
		// the mapping fails.
		if (!parser.hasToken(JsonToken.VALUE_STRING)) return (LocalTime) context.handleUnexpectedToken(LocalTime.class, parser);
		String text = parser.getText();
		if (UStrings.isBlank(text)) return null;
		// Checking first makes bad text surface as Jackson's InvalidFormatException, which carries
		// the text and the target type.
		if (!UTimes.isValidTime(text)) throw context.weirdStringException(text, LocalTime.class, "Not a valid time text");
		return UTimes.parseTime(text);
	}
}
