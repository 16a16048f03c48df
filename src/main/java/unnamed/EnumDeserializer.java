package unnamed;

/**
 * Reads a constant of an enum, by name or by ordinal.
 */
public class EnumDeserializer extends ConvertingDeserializer {
	public EnumDeserializer(Class<?> enumClass) {
		super(enumClass);
	}
}
