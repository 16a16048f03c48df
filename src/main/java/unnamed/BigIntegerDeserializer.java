/*
 * Holds one shared instance of the BigInteger reader.
 */
package unnamed;

/** Reads a BigInteger. */
public final class BigIntegerDeserializer extends ConvertingDeserializer {
	public static final BigIntegerDeserializer INSTANCE = new BigIntegerDeserializer();
}
