package unnamed;

/**
 * An action reported as a code with its data.
 */
public interface ActionCallback
{
	void onAction(int code, Object data);
}
