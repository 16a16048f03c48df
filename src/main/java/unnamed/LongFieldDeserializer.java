package unnamed;

/** A long or Long property. */
public class LongFieldDeserializer extends FieldDeserializer {
	public LongFieldDeserializer(DeserializerConfig config, Class<?> clazz, FieldInfo fieldInfo) {
		super(clazz, fieldInfo, 2);
	}
}
