/*
 * One shared instance; no members added to ConvertingDeserializer here.
 */
package unnamed;

/** Reads a UUID. */
public final class UuidDeserializer extends ConvertingDeserializer {
	public static final UuidDeserializer INSTANCE = new UuidDeserializer();
}
