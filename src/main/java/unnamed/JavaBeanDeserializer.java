package unnamed;

import java.lang.reflect.Type;

/**
 * Reflection-based bean deserializer: creates the bean through its no-argument constructor and
 * sets each property of the JSON object with setProperty.
 */
public class JavaBeanDeserializer extends ObjectDeserializer {
	private final Class<?> clazz;

	public JavaBeanDeserializer(DeserializerConfig config, Class<?> clazz, Type type) {
		this.clazz = clazz;
		for (FieldInfo field : BeanInfo.compute(clazz, type).fields) {
			fieldDeserializers.put(field.name, config.createFieldDeserializer(config, clazz, field));
		}
	}

	@Override
	public Object getValue() {
		return TypeConverter.newInstance(clazz);
	}

	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		Lexer lexer = parser.getLexer();
		if (lexer.skipNull())
			return null;
		Object bean = getValue();
		for (boolean first = true; lexer.nextProperty(first); first = false) {
			setProperty(parser, lexer.getText(parser.getConfig().getSymbolTable()), bean, type, null);
		}
		return bean;
	}

	@Override
	public int getFastMatchToken() {
		return 12;
	}
}
