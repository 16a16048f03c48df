package unnamed;

/** An int or Integer property. */
public class IntFieldDeserializer extends FieldDeserializer {
	public IntFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
		super(clazz, fieldInfo, 2);
	}
}
