/*
 * Turns a JSON string into a ZonedDateTime through UTimes. The text passes isValidDateTime before
 * parseDateTime, so parsing only receives text that check accepted.
 */
package cymevex.lucia.webs.json.bind;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.time.ZonedDateTime;

import cymevex.lucia.common.string.UStrings;
import cymevex.lucia.common.time.UTimes;

/**
 * Reads the UTimes text form from a JSON string. Blank text gives null; any other text that is
 * not valid, or a token that is not a string, fails the mapping.
 */
public class ZonedDateTimeDeserializer extends StdDeserializer<ZonedDateTime> {
	private static final long serialVersionUID = 1L;
	
	public ZonedDateTimeDeserializer() {
		super(ZonedDateTime.class);
	}
	
	@Override
	public ZonedDateTime deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		// handleUnexpectedToken lets any configured Jackson problem handlers supply a value before
		// the mapping fails.
		if (!parser.hasToken(JsonToken.VALUE_STRING)) return (ZonedDateTime) context.handleUnexpectedToken(ZonedDateTime.class, parser);
		String text = parser.getText();
		if (UStrings.isBlank(text)) return null;
		// Checking first makes bad text surface as Jackson's InvalidFormatException, which carries
		// the text and the target type.
		if (!UTimes.isValidDateTime(text)) throw context.weirdStringException(text, ZonedDateTime.class, "Not a valid date-time text");
		return UTimes.parseDateTime(text);
	}
}
