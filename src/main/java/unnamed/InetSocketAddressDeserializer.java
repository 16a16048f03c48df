package unnamed;

/** Reads an InetSocketAddress, from an object with address and port. */
public final class InetSocketAddressDeserializer extends ConvertingDeserializer {
	public static final InetSocketAddressDeserializer INSTANCE = new InetSocketAddressDeserializer();
}
