package unnamed;

/** A property of any other type, read with the deserializer for its type. */
public class DefaultFieldDeserializer extends FieldDeserializer {
	public DefaultFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
		super(clazz, fieldInfo, 12);
	}
}
