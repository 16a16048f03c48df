package unnamed;

/** Reads an AtomicIntegerArray, from an array of numbers. */
public final class AtomicIntegerArrayDeserializer extends ConvertingDeserializer {
	public static final AtomicIntegerArrayDeserializer INSTANCE = new AtomicIntegerArrayDeserializer();
}
