package unnamed;

/**
 * What the call engine tells the call screen when the screen joins it.
 */
public interface CallStateHandler
{
	void handleCallState(CallEvent event);
}
