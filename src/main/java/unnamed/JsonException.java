package unnamed;

/**
 * JSON text that cannot be read, or a value that cannot be made from it.
 */
public class JsonException extends RuntimeException {
	public JsonException(String message) {
		super(message);
	}

	public JsonException(String message, Throwable cause) {
		super(message, cause);
	}
}
