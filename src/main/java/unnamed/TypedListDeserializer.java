package unnamed;

import java.lang.reflect.Type;

/**
 * Reads a JSON array into a collection of a fixed class and item type.
 */
public class TypedListDeserializer extends CollectionDeserializer {
	private final Class<?> collectionClass;
	private final Type itemType;

	public TypedListDeserializer(Class<?> collectionClass, Type itemType) {
		this.collectionClass = collectionClass;
		this.itemType = itemType;
	}

	@Override
	public Object deserialize(JsonParser parser, Type type, Object fieldName) {
		return read(parser, collectionClass, itemType, fieldName);
	}
}
