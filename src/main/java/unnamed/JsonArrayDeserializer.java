package unnamed;

/** Reads a JSON array as a JsonArray. */
public final class JsonArrayDeserializer extends CollectionDeserializer {
	public static final JsonArrayDeserializer INSTANCE = new JsonArrayDeserializer();
}
