package unnamed;

/**
 * A JSON property the target bean has no setter for.
 */
public class DeserializeException extends JsonException {
	public DeserializeException(String message) {
		super(message);
	}
}
