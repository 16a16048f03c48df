package unnamed;

/** Reads an int or Integer. */
public final class IntegerDeserializer extends ConvertingDeserializer {
	public static final IntegerDeserializer INSTANCE = new IntegerDeserializer();
}
