package unnamed;

/** Reads an AtomicLongArray, from an array of numbers. */
public final class AtomicLongArrayDeserializer extends ConvertingDeserializer {
	public static final AtomicLongArrayDeserializer INSTANCE = new AtomicLongArrayDeserializer();
}
