package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.TreeSet;

/**
 * Reads a JSON array into a collection of the requested class, items as its type argument.
 */
public class CollectionDeserializer implements ValueDeserializer {
	public static final CollectionDeserializer INSTANCE = new CollectionDeserializer();

	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
		return read(parser, TypeConverter.rawClass(type), itemType, fieldName);
	}

	/** The array at the reader as a collection of clazz (a Set gives a HashSet), or null. */
	protected static Collection<Object> read(JsonParser parser, Class<?> clazz, Type itemType, Object fieldName) {
		Lexer lexer = parser.getLexer();
		if (lexer.skipNull())
			return null;
		Collection<Object> items;
		if (clazz.isAssignableFrom(ArrayList.class)) {
			items = new ArrayList<Object>();
		} else if (clazz.isAssignableFrom(HashSet.class)) {
			items = new HashSet<Object>();
		} else if (clazz.isAssignableFrom(TreeSet.class)) {
			items = new TreeSet<Object>();
		} else {
			items = (Collection<Object>) TypeConverter.newInstance(clazz);
		}
		parser.parseArray(itemType, items, fieldName);
		return items;
	}

	@Override
	public int getFastMatchToken() {
		return 14;
	}
}
