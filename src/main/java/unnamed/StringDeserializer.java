package unnamed;

/** Reads a String; numbers and booleans give their text. */
public final class StringDeserializer extends ConvertingDeserializer {
	public static final StringDeserializer INSTANCE = new StringDeserializer();
}
