package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Run-time generation of deserializer classes, used where AsmUtils allows it. Bean
 * deserializers are not generated: the write steps fail with AsmException, and DeserializerConfig
 * falls back to JavaBeanDeserializer.
 */
public class AsmDeserializerFactory {
	private static final AsmDeserializerFactory instance = new AsmDeserializerFactory();
	/** Numbers the generated classes so that their names never clash. */
	public final AtomicLong classCounter = new AtomicLong();
	public final GeneratedClassLoader classLoader = new GeneratedClassLoader();

	public static AsmDeserializerFactory getInstance() {
		return instance;
	}

	/** A class that generated code, defined by classLoader, would not see as this same class. */
	public boolean isExcluded(Class<?> clazz) {
		try {
			return Class.forName(clazz.getName(), false, classLoader) != clazz;
		} catch (ClassNotFoundException e) {
			return true;
		}
	}

	public static void writeInit(ClassBytesWriter writer, KeyIndexAllocator context) {
		throw notGenerated(context);
	}

	public static void writeCreateInstance(ClassBytesWriter writer, KeyIndexAllocator context) {
		throw notGenerated(context);
	}

	public static void writeDeserialize(ClassBytesWriter writer, KeyIndexAllocator context) {
		throw notGenerated(context);
	}

	private static AsmException notGenerated(KeyIndexAllocator context) {
		return new AsmException("bean deserializers are not generated: " + context.name);
	}

	/** Defines the generated classes; its parent loads the app's own. */
	public static final class GeneratedClassLoader extends ClassLoader {
		GeneratedClassLoader() {
			super(AsmDeserializerFactory.class.getClassLoader());
		}

		public Class<?> defineClassPublic(String name, byte[] bytes, int length) {
			return defineClass(name, bytes, 0, length);
		}
	}
}
