package unnamed;

/** Reads a char or Character, from a one-character string. */
public final class CharacterDeserializer extends ConvertingDeserializer {
	public static final CharacterDeserializer INSTANCE = new CharacterDeserializer();
}
