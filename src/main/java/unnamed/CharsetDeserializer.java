package unnamed;

/** Reads a Charset, from its name. */
public final class CharsetDeserializer extends ConvertingDeserializer {
	public static final CharsetDeserializer INSTANCE = new CharsetDeserializer();
}
