/*
 * One shared instance; the class adds nothing to ConvertingDeserializer.
 */
package unnamed;

/** Reads a URI. */
public final class UriDeserializer extends ConvertingDeserializer {
	public static final UriDeserializer INSTANCE = new UriDeserializer();
}
