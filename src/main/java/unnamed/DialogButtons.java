package unnamed;

/**
 * DialogButton under the name some callers use.
 */
public final class DialogButtons extends DialogButton
{
	private DialogButtons()
	{
		super(0, 0);
	}
}
