/*
 * One shared instance; the class declares nothing beyond ConvertingDeserializer.
 */
package unnamed;

/** Reads a URL. */
public final class UrlDeserializer extends ConvertingDeserializer {
	public static final UrlDeserializer INSTANCE = new UrlDeserializer();
}
