package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bean deserializer that a PropertySetter hands property names to (itself, for the reflection-based
 * JavaBeanDeserializer): the FieldDeserializers by property name, known as setters and as
 * fieldDeserializers.
 */
public abstract class ObjectDeserializer extends PropertySetter {
	public final Map<String, FieldDeserializer> fieldDeserializers = new LinkedHashMap<String, FieldDeserializer>();
	public final Map<String, FieldDeserializer> setters = fieldDeserializers;

	protected ObjectDeserializer() {
		delegate = this;
	}
}
