package unnamed;

/**
 * A finished input of SelectInputContainer: the text of one tag.
 */
public final class InputEvent
{
	public final String text;

	public InputEvent(String text)
	{
		this.text = text;
	}
}
