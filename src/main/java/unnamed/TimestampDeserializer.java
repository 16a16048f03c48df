package unnamed;

/** Reads a java.sql.Timestamp, from milliseconds or a date text. */
public final class TimestampDeserializer extends ConvertingDeserializer {
	public static final TimestampDeserializer INSTANCE = new TimestampDeserializer();
}
