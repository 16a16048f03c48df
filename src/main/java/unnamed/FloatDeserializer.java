package unnamed;

/** Reads a float or Float. */
public final class FloatDeserializer extends ConvertingDeserializer {
	public static final FloatDeserializer INSTANCE = new FloatDeserializer();
}
