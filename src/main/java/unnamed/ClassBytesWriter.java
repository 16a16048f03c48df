package unnamed;

/**
 * Writer of the class files that run-time generation would define. This build carries no
 * bytecode writer (generation stays off): every call fails with AsmException, and
 * DeserializerConfig uses its reflection-based deserializers instead.
 */
public class ClassBytesWriter {
	public void begin(String className, String superName, String[] interfaces) {
		throw new AsmException("no class-file writer for " + className);
	}

	public MethodCodeWriter addMethod(String name, String descriptor, String[] exceptions) {
		throw new AsmException("no class-file writer for " + name);
	}

	public byte[] toByteArray() {
		throw new AsmException("no class-file writer");
	}
}
