package unnamed;

/**
 * DialogButton under the name some callers use.
 */
public final class ButtonType extends DialogButton
{
	private ButtonType()
	{
		super(0, 0);
	}
}
