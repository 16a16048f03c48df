package unnamed;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Type to deserializer cache shared by threads. Types are told apart by identity; a null type
 * finds nothing.
 */
public class IdentityTypeMap {
	private final Map<Type, ValueDeserializer> map = Collections.synchronizedMap(new IdentityHashMap<Type, ValueDeserializer>());

	public ValueDeserializer get(Type type) {
		return map.get(type);
	}

	public void put(Type type, ValueDeserializer deserializer) {
		map.put(type, deserializer);
	}
}
