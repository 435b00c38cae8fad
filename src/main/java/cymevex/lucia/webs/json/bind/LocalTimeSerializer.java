/*
 * Writes a LocalTime as a JSON string in the form UTimes.stringify gives, wherever Jackson has
 * this serializer registered.
 */
package cymevex.lucia.webs.json.bind;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.LocalTime;

import cymevex.lucia.common.time.UTimes;

/**
 * Writes the UTimes text form.
 */
public class LocalTimeSerializer extends StdSerializer<LocalTime> {
	private static final long serialVersionUID = 1L;
	
	public LocalTimeSerializer() {
		super(LocalTime.class);
	}
	
	@Override
	public void serialize(LocalTime value, JsonGenerator generator, SerializerProvider provider) throws IOException {
		// By default Jackson writes a null value itself without calling this serializer, so value
		// arrives non-null.
		generator.writeString(UTimes.stringify(value));
	}
}
