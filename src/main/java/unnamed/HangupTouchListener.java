package unnamed;

import com.evsafen.voip.widget.CMC;

/**
 * Hang-up button of the in-call menu: raises event 4 (hang up), or 7 (close) in the call-back layout.
 */
public final class HangupTouchListener extends CallMenuTouchListener
{
	public HangupTouchListener(CMC menu)
	{
		super(menu);
	}

	@Override
	final void onRelease()
	{
		CMC.sendEvent(menu, menu.mode == 1 ? 7 : 4, null);
	}
}
