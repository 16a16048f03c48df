package unnamed;

import java.lang.reflect.Type;

/**
 * Reads one value of a Java type from a JsonParser. The reader stands on the value's first token
 * when deserialize is called, and on the token after the value when it returns.
 */
public interface ValueDeserializer {
	Object deserialize(JsonParser parser, Type type, Object fieldName);

	/** The token a value of this kind usually starts with. */
	int getFastMatchToken();
}
