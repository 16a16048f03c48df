package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Class names and descriptors as class files write them, and whether this runtime can load
 * generated classes.
 */
public final class AsmUtils {
	private AsmUtils() {
	}

	/** Android's runtime (its VM reports itself as Dalvik) cannot load JVM class files. */
	public static boolean isUnsupportedRuntime() {
		return System.getProperty("java.vm.name", "").toLowerCase(Locale.ROOT).contains("dalvik");
	}

	/** "java/lang/Object" for Object. */
	public static String getInternalName(Class<?> clazz) {
		return clazz.getName().replace('.', '/');
	}

	/** "Ljava/lang/Object;", "I", "J", "[I"... */
	public static String getDescriptor(Class<?> clazz) {
		// an array class is named "[" and its component's descriptor
		return clazz == void.class ? "V" : getInternalName(Array.newInstance(clazz, 0).getClass()).substring(1);
	}

	/** "(I)V" for a void method taking an int. */
	public static String getMethodDescriptor(Method method) {
		StringBuilder sb = new StringBuilder("(");
		for (Class<?> parameter : method.getParameterTypes()) {
			sb.append(getDescriptor(parameter));
		}
		return sb.append(')').append(getDescriptor(method.getReturnType())).toString();
	}
}
