package unnamed;

/** A List or ArrayList property, items as its type argument. */
public class ListFieldDeserializer extends FieldDeserializer {
	public ListFieldDeserializer(Class<?> clazz, FieldInfo fieldInfo) {
		super(clazz, fieldInfo, 14);
	}
}
