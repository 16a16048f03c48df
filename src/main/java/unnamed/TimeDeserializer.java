package unnamed;

/** Reads a java.sql.Time, from milliseconds or a date text. */
public final class TimeDeserializer extends ConvertingDeserializer {
	public static final TimeDeserializer INSTANCE = new TimeDeserializer();
}
