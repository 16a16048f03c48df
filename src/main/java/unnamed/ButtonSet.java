package unnamed;

/**
 * DialogButton under the name some callers use.
 */
public final class ButtonSet extends DialogButton
{
	private ButtonSet()
	{
		super(0, 0);
	}
}
