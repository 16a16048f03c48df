package unnamed;

/** Reads a java.sql.Date, from milliseconds or a date text. */
public final class SqlDateDeserializer extends ConvertingDeserializer {
	public static final SqlDateDeserializer INSTANCE = new SqlDateDeserializer();
}
