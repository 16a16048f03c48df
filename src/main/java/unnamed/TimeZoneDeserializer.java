package unnamed;

/** Reads a TimeZone, from its ID. */
public final class TimeZoneDeserializer extends ConvertingDeserializer {
	public static final TimeZoneDeserializer INSTANCE = new TimeZoneDeserializer();
}
