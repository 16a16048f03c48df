package unnamed;

import java.util.ArrayList;

/**
 * A JSON array. When a Java array is built from it, it keeps that array and its element type.
 */
public class JsonArray extends ArrayList<Object> {
	private Object arrayInstance;
	private Class<?> elementType;

	public void setArrayInstance(Object arrayInstance) {
		this.arrayInstance = arrayInstance;
	}

	public void setElementType(Class<?> elementType) {
		this.elementType = elementType;
	}
}
