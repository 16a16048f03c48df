package unnamed;

/** Reads a boolean or Boolean, also from 0/1. */
public final class BooleanDeserializer extends ConvertingDeserializer {
	public static final BooleanDeserializer INSTANCE = new BooleanDeserializer();
}
