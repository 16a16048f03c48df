package unnamed;

/** Reads a regex Pattern. */
public final class PatternDeserializer extends ConvertingDeserializer {
	public static final PatternDeserializer INSTANCE = new PatternDeserializer();
}
