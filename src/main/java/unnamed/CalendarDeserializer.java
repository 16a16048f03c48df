package unnamed;

/** Reads a Calendar, from milliseconds or a date text. */
public final class CalendarDeserializer extends ConvertingDeserializer {
	public static final CalendarDeserializer INSTANCE = new CalendarDeserializer();
}
