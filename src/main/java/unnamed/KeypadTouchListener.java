package unnamed;

import com.evsafen.voip.widget.CMC;

/**
 * Keypad button of the in-call menu: shows or hides the in-call keypad.
 */
public final class KeypadTouchListener extends CallMenuTouchListener
{
	public KeypadTouchListener(CMC menu)
	{
		super(menu);
	}

	@Override
	final void onRelease()
	{
		menu.toggleKeypad(true);
	}
}
