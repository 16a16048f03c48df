package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Reads one property's value with the parser's deserializer for the property type and sets it on
 * the bean.
 */
public abstract class FieldDeserializer {
	public final FieldInfo fieldInfo;
	protected final Class<?> clazz;
	private final int token;

	protected FieldDeserializer(Class<?> clazz, FieldInfo fieldInfo, int token) {
		this.clazz = clazz;
		this.fieldInfo = fieldInfo;
		this.token = token;
	}

	/** The token the property's value is expected to start with. */
	public int getContext() {
		return token;
	}

	/** The reader stands on the value. A null for a primitive property leaves the property as it is. */
	public void deserialize(JsonParser parser, Object bean, Type objectType, Map fieldValues) {
		Object value = parser.read(fieldInfo.fieldType, fieldInfo.name);
		if (value != null || !fieldInfo.fieldClass.isPrimitive())
			setValue(bean, value);
	}

	public void setValue(Object bean, Object value) {
		try {
			if (!fieldInfo.getOnly && fieldInfo.method != null) {
				fieldInfo.method.invoke(bean, value);
			} else if (!fieldInfo.getOnly) {
				fieldInfo.field.set(bean, value);
			} else if (value instanceof Map) {
				((Map) fieldInfo.method.invoke(bean)).putAll((Map) value);
			} else if (value != null) {
				((Collection) fieldInfo.method.invoke(bean)).addAll((Collection) value);
			}
		} catch (ReflectiveOperationException e) {
			throw new JsonException("set property error, " + clazz.getName() + "." + fieldInfo.name, e);
		}
	}
}
