package unnamed;

/**
 * Generating a class at run time failed or is not available; callers fall back to reflection.
 */
public class AsmException extends RuntimeException {
	public AsmException(String message) {
		super(message);
	}
}
