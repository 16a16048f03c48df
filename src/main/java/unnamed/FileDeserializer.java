package unnamed;

/** Reads a File, from its path. */
public final class FileDeserializer extends ConvertingDeserializer {
	public static final FileDeserializer INSTANCE = new FileDeserializer();
}
