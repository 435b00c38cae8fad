/*
 * Writes a LocalDate as a JSON string in the form UTimes.stringify gives, wherever Jackson has
 * this serializer registered.
 */
package cymevex.lucia.webs.json.bind;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.LocalDate;

import cymevex.lucia.common.time.UTimes;

/**
 * Writes the UTimes text form.
 */
public class LocalDateSerializer extends StdSerializer<LocalDate> {
	private static final long serialVersionUID = 1L;
	
	public LocalDateSerializer() {
		super(LocalDate.class);
	}
	
	@Override
	public void serialize(LocalDate value, JsonGenerator generator, SerializerProvider provider) throws IOException {
		// By default Jackson writes a null value itself without calling this serializer, so value
		// arrives non-null.
		generator.writeString(UTimes.stringify(value));
	}
}
