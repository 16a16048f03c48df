package unnamed;

/** A List or ArrayList of String property. */
public class StringListFieldDeserializer extends FieldDeserializer {
	public StringListFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
		super(clazz, fieldInfo, 14);
	}
}
