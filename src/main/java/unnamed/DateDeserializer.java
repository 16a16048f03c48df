package unnamed;

/** Reads a Date, from milliseconds or a date text. */
public final class DateDeserializer extends ConvertingDeserializer {
	public static final DateDeserializer INSTANCE = new DateDeserializer();
}
