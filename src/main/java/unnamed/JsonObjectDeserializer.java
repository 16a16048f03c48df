package unnamed;

/** Reads a JSON object as a JsonObject. */
public final class JsonObjectDeserializer extends MapDeserializer {
	public static final JsonObjectDeserializer INSTANCE = new JsonObjectDeserializer();
}
