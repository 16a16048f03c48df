package unnamed;

import java.lang.reflect.Type;

/**
 * Reads any JSON value in its plain form (JsonObject, JsonArray, String, Number, Boolean or
 * null), for declarations that name no class to build (Object, Serializable, type variables...).
 */
public class DefaultObjectDeserializer implements ValueDeserializer {
	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		return parser.parse();
	}

	@Override
	public int getFastMatchToken() {
		return 12;
	}
}
