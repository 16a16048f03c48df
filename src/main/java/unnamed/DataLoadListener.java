package unnamed;

/**
 * Receives a CallbackResult: a background task's run, an activity result or a chosen key.
 */
public interface DataLoadListener
{
	void onResult(CallbackResult result);
}
