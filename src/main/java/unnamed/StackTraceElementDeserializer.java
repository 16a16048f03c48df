package unnamed;

/** Reads a StackTraceElement, from an object with className, methodName, fileName, lineNumber. */
public final class StackTraceElementDeserializer extends ConvertingDeserializer {
	public static final StackTraceElementDeserializer INSTANCE = new StackTraceElementDeserializer();
}
