package unnamed;

/** A boolean or Boolean property. */
public class BooleanFieldDeserializer extends FieldDeserializer {
	public BooleanFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
		super(clazz, fieldInfo, 6);
	}
}
