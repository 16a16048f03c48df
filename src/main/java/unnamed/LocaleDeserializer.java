package unnamed;

/** Reads a Locale, from "lang_COUNTRY". */
public final class LocaleDeserializer extends ConvertingDeserializer {
	public static final LocaleDeserializer INSTANCE = new LocaleDeserializer();
}
