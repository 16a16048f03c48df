package unnamed;

/**
 * An event of a contacts-tab part (index bar, header): its type, the sender (what was touched)
 * and its data.
 */
public interface ContactCallback
{
	void onEvent(int eventType, Object sender, Object data);
}
