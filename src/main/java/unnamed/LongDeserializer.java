package unnamed;

/** Reads a long or Long. */
public final class LongDeserializer extends ConvertingDeserializer {
	public static final LongDeserializer INSTANCE = new LongDeserializer();
}
