/*
 * All JSON conversion goes through one static Jackson mapper, fully configured in the static
 * initializer before any method can use it: binding by fields only, lenient reading, and an extra
 * deserializer lookup for map types that hold themselves. The parse methods turn every failure
 * into null, while readResource throws IllegalArgumentException.
 */
package cymevex.lucia.webs.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.type.ResolvedRecursiveType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.core.io.ClassPathResource;

/**
 * JSON through one shared ObjectMapper. It reads and writes fields of any visibility and no
 * getters, so a class with private fields and only getters round-trips, and it ignores unknown
 * properties.
 */
public abstract class UJsons {
	
	/**
	 * With getters hidden, a computed getter such as getTotal adds no property; only fields are
	 * written.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
			.setVisibility(PropertyAccessor.GETTER, Visibility.NONE)
			.setVisibility(PropertyAccessor.IS_GETTER, Visibility.NONE)
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	
	static {
		SimpleModule module = new SimpleModule();
		// Deserializers from a module are asked before Jackson builds its own bean deserializer,
		// so one returned here takes over for that type.
		module.setDeserializers(new SelfHoldingMapDeserializers());
		MAPPER.registerModule(module);
	}
	
	/**
	 * Jackson takes the values of a map type that holds itself (LongIndexTree, StringIndexTree) for
	 * beans and cannot read them; they are read as that map type instead.
	 */
	private static class SelfHoldingMapDeserializers extends SimpleDeserializers {
		private static final long serialVersionUID = 1L;
		
		@Override
		public JsonDeserializer<?> findBeanDeserializer(final JavaType type, final DeserializationConfig config, final BeanDescription beanDesc) {
			// Returning null leaves every other type to Jackson's normal lookup; only a recursive
			// reference to a Map type is handled.
			if (!(type instanceof ResolvedRecursiveType) || !Map.class.isAssignableFrom(type.getRawClass())) return null;
			return new StdDeserializer<Object>(type) {
				private static final long serialVersionUID = 1L;
				
				@Override
				public Object deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
					// handledType is the raw map class, so reading it again resolves the full map
					// type and Jackson uses its map deserializer: {"1":{"2":{}}} as LongIndexTree
					// becomes node 1 with child 2.
					return context.readValue(parser, handledType());
				}
			};
		}
	}
	
	/**
	 * Null when the object cannot be written as JSON.
	 */
	public static String stringify(final Object object) {
		try {
			// A null object is written as the text "null", so a null result always means failure.
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			return null;
		}
	}
	
	/**
	 * Null when the text is null or not JSON of that type.
	 */
	public static <T> T parse(final String json, final Class<T> type) {
		if (json == null) return null;
		try {
			// Malformed JSON, a type mismatch or any other IOException gives null, and so does the
			// JSON literal null.
			return MAPPER.readValue(json, type);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
	
	/**
	 * The array type names the element type, e.g. Long[].class gives a List of Long. Null as
	 * parse gives it.
	 */
	public static <T> List<T> parseAsList(final String json, final Class<T[]> arrayType) {
		T[] array = parse(json, arrayType);
		// The copy into an ArrayList makes the list mutable, which Arrays.asList alone is not.
		return array != null ? new ArrayList<>(Arrays.asList(array)) : null;
	}
	
	/**
	 * As parseAsList; the set keeps the order of the JSON array.
	 */
	public static <T> Set<T> parseAsSet(final String json, final Class<T[]> arrayType) {
		T[] array = parse(json, arrayType);
		// Duplicates collapse to their first occurrence: [1, 2, 1] gives [1, 2].
		return array != null ? new LinkedHashSet<>(Arrays.asList(array)) : null;
	}
	
	/**
	 * Reads a JSON file from the classpath, e.g. "oauth2/google.json". A missing or unreadable
	 * resource throws IllegalArgumentException, so a misconfigured bean fails when it is made.
	 */
	public static <T> T readResource(final String classpathResource, final Class<T> type) {
		// try-with-resources closes the stream even when reading fails.
		try (InputStream input = new ClassPathResource(classpathResource).getInputStream()) {
			return MAPPER.readValue(input, type);
		} catch (IOException e) {
			// The exception is unchecked, so callers need no throws clause, and its message names
			// the resource.
			throw new IllegalArgumentException("Cannot read JSON resource: " + classpathResource, e);
		}
	}
}
