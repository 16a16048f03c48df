package unnamed;

import java.lang.reflect.Type;

/**
 * Reads a JSON array into a collection of strings.
 */
public class StringListDeserializer extends CollectionDeserializer {
	public static final StringListDeserializer INSTANCE = new StringListDeserializer();

	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		return read(parser, TypeConverter.rawClass(type), String.class, fieldName);
	}
}
