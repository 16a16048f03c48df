package unnamed;

/** Reads a Class, from its name. */
public final class ClassDeserializer extends ConvertingDeserializer {
	public static final ClassDeserializer INSTANCE = new ClassDeserializer();
}
