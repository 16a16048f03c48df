package unnamed;

/** Reads a value declared as Object. */
public final class ObjectTypeDeserializer extends DefaultObjectDeserializer {
	public static final ObjectTypeDeserializer INSTANCE = new ObjectTypeDeserializer();
}
