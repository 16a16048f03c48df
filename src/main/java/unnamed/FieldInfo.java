package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * One settable property of a bean: set through its setter method, or its field when method is
 * null. getOnly: a collection or map that only has a getter (method), filled in place.
 */
public class FieldInfo {
	public final String name;
	public final Method method;
	public final Field field;
	public final Class<?> fieldClass;
	public final Type fieldType;
	public final boolean getOnly;

	public FieldInfo(String name, Method method, Field field, Class<?> fieldClass, Type fieldType, boolean getOnly) {
		this.name = name;
		this.method = method;
		this.field = field;
		this.fieldClass = fieldClass;
		this.fieldType = fieldType;
		this.getOnly = getOnly;
		((AccessibleObject) (method != null ? method : field)).setAccessible(true);
	}
}
