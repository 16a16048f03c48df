package unnamed;

/**
 * How a bean deserializer steps from a property name to its value (the Lexer does it).
 */
public interface JsonWriter {
	/** Moves past the ':' after a property name to the value's first token. */
	void writeNull();

	/** The same, told the token the value should start with (a hint; any value is read). */
	void setContext(int token);
}
