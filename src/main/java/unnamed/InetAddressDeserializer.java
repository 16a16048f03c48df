package unnamed;

/** Reads an InetAddress, from a host name or address. */
public final class InetAddressDeserializer extends ConvertingDeserializer {
	public static final InetAddressDeserializer INSTANCE = new InetAddressDeserializer();
}
