/*
 * Parses one value, converts it to a map and rebuilds an exception of the configured class from
 * it; a null value gives null.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Reads an exception from an object with message, cause and stackTrace, and builds it through its
 * (String, Throwable) or (String) constructor.
 */
public class ThrowableDeserializer implements ValueDeserializer {
	private final DeserializerConfig config;
	private final Class<?> clazz;

	public ThrowableDeserializer(DeserializerConfig config, Class<?> clazz) {
		this.config = config;
		this.clazz = clazz;
	}

	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		Object value = parser.parse();
		return value == null ? null : build((Map<?, ?>) TypeConverter.convert(value, JsonObject.class, config), clazz);
	}

	private Throwable build(Map<?, ?> map, Class<?> type) {
		String message = (String) map.get("message");
		// A nested cause map is rebuilt recursively as a plain Throwable, whatever class it was
		// written from.
		Throwable cause = map.get("cause") instanceof Map ? build((Map<?, ?>) map.get("cause"), Throwable.class) : null;
		Throwable error;
		try {
			try {
				error = (Throwable) type.getConstructor(String.class, Throwable.class).newInstance(message, cause);
			} catch (NoSuchMethodException e) {
				error = (Throwable) type.getConstructor(String.class).newInstance(message);
				if (cause != null)
					error.initCause(cause);
			}
		} catch (ReflectiveOperationException e) {
			// A class lacking both constructors, or a constructor that throws, surfaces as
			// JsonException naming the class.
			throw new JsonException("create exception error, " + type.getName(), e);
		}
		// Without a stackTrace list, the exception keeps the trace filled in when it was
		// constructed here.
		if (map.get("stackTrace") instanceof List) {
			List<?> trace = (List<?>) map.get("stackTrace");
			StackTraceElement[] elements = new StackTraceElement[trace.size()];
			for (int i = 0; i < elements.length; i++)
				elements[i] = (StackTraceElement) TypeConverter.convert(trace.get(i), StackTraceElement.class, config);
			error.setStackTrace(elements);
		}
		return error;
	}

	@Override
	public int getFastMatchToken() {
		return 12;
	}
}
