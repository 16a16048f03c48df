/*
 * Builds a map from a JSON object. The key and value types come from the requested type's
 * arguments, or Object when the type is raw. Each property name is converted to the key class, and
 * each value is read through the parser as the value type.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads a JSON object into a map of the requested class, keys and values as its type arguments.
 */
public class MapDeserializer implements ValueDeserializer {
	public static final MapDeserializer INSTANCE = new MapDeserializer();

	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		Lexer lexer = parser.getLexer();
		if (lexer.skipNull())
			return null;
		Type keyType = Object.class;
		Type valueType = Object.class;
		// Index 0 is the key type and index 1 the value type, in the order Map declares them.
		if (type instanceof ParameterizedType) {
			keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
			valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
		}
		Map<Object, Object> map = create(TypeConverter.rawClass(type));
		for (boolean first = true; lexer.nextProperty(first); first = false) {
			String name = lexer.getName();
			lexer.writeNull();
			map.put(TypeConverter.convert(name, TypeConverter.rawClass(keyType), parser.getConfig()), parser.read(valueType, name));
		}
		return map;
	}

	/**
	 * Map or any supertype of LinkedHashMap gets a LinkedHashMap, which keeps property order. A
	 * ConcurrentMap gets a ConcurrentHashMap, and a SortedMap or NavigableMap gets a TreeMap. Any
	 * other class is instantiated itself.
	 */
	private static Map<Object, Object> create(Class<?> clazz) {
		if (clazz.isAssignableFrom(LinkedHashMap.class))
			return new LinkedHashMap<Object, Object>();
		if (clazz.isAssignableFrom(ConcurrentHashMap.class))
			return new ConcurrentHashMap<Object, Object>();
		if (clazz.isAssignableFrom(TreeMap.class))
			return new TreeMap<Object, Object>();
		return (Map<Object, Object>) TypeConverter.newInstance(clazz);
	}

	@Override
	public int getFastMatchToken() {
		return 12;
	}
}
