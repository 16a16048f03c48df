package unnamed;

/**
 * A result or event handed on as a code with its data.
 */
public interface ResultListener
{
	void onResult(int code, Object data);
}
