package unnamed;

import java.lang.reflect.Type;

/**
 * Reads a plain JSON value and converts it with TypeConverter to the requested class, or to the
 * class given at construction.
 */
public class ConvertingDeserializer implements ValueDeserializer {
	private final Class<?> target;

	protected ConvertingDeserializer() {
		this(null);
	}

	protected ConvertingDeserializer(Class<?> target) {
		this.target = target;
	}

	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		Class<?> clazz = target != null ? target : TypeConverter.rawClass(type);
		return TypeConverter.convert(parser.parse(), clazz, parser.getConfig());
	}

	@Override
	public int getFastMatchToken() {
		return 4;
	}
}
