package unnamed;

/** Reads a char[], from a string. */
public final class CharArrayDeserializer extends ConvertingDeserializer {
	public static final CharArrayDeserializer INSTANCE = new CharArrayDeserializer();
}
