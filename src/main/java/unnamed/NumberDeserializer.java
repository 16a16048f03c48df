package unnamed;

/** Reads a byte, short, double (or their boxes) or Number, as the requested class. */
public final class NumberDeserializer extends ConvertingDeserializer {
	public static final NumberDeserializer INSTANCE = new NumberDeserializer();
}
