package unnamed;

/** Reads a SimpleDateFormat, from its pattern. */
public final class SimpleDateFormatDeserializer extends ConvertingDeserializer {
	public static final SimpleDateFormatDeserializer INSTANCE = new SimpleDateFormatDeserializer();
}
