/*
 * Hands the class, field info and fixed code 4 to FieldDeserializer.
 */
package unnamed;

/** A String property. */
public class StringFieldDeserializer extends FieldDeserializer {
	public StringFieldDeserializer(DeserializerConfig config, Class<?> clazz, FieldInfo fieldInfo) {
		super(clazz, fieldInfo, 4);
	}
}
