/*
 * Reads a JSON array into a typed Java array. deserialize handles the two special tokens itself
 * and otherwise has the parser fill a JsonArrayData with elements parsed for the component type.
 * deserializeArray then copies those elements into an array made by reflection.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Type;

public final class ArrayTypeDeserializer implements ValueDeserializer {
	public static final ArrayTypeDeserializer INSTANCE = new ArrayTypeDeserializer();

	/**
	 * Returns null for null data. For String[][], the outer pass creates a String[] slot array of
	 * the data's size. Each inner JsonArrayData becomes a String[] by recursion, and each leaf
	 * goes through TypeConverter with the parser's config.
	 */
	private Object deserializeArray(JsonParser parser, Class arrayClass, JsonArrayData array) {
		Object result;
		if (array == null) {
			result = null;
		} else {
			int size = array.size();
			Class componentType = arrayClass.getComponentType();
			result = Array.newInstance(componentType, size);

			for (int index = 0; index < size; ++index) {
				Object element = array.get(index);
				if (componentType.isArray()) {
					// nested arrays are converted recursively
					if (!componentType.isInstance(element)) {
						element = this.deserializeArray(parser, componentType, (JsonArrayData) element);
					}

					Array.set(result, index, element);
				} else {
					Object converted = TypeConverter.convert(element, componentType, parser.getConfig());
					Array.set(result, index, converted);
				}
			}

			// The finished array and its component type are recorded on the data object only after
			// every slot is set.
			array.setArrayInstance(result);
			array.setElementType(componentType);
		}

		return result;
	}

	@Override
	public final Object deserialize(JsonParser parser, Type type, Object fieldName) {
		ValueReader reader = parser.getReader();
		Object result;
		// Token 8 yields null, and token 4 returns the reader's bytes as they are. Both move the
		// reader to token 16.
		if (reader.token() == 8) {
			result = null;
			reader.nextToken(16);
		} else if (reader.token() == 4) {
			result = reader.bytesValue();
			reader.nextToken(16);
		} else {
			Class arrayClass = (Class) type;
			Class componentType = arrayClass.getComponentType();
			JsonArrayData array = new JsonArrayData();
			parser.parseArray(componentType, array, fieldName);
			result = this.deserializeArray(parser, arrayClass, array);
		}

		return result;
	}

	@Override
	public final int getFastMatchToken() {
		return 14;
	}
}
