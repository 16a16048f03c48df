package unnamed;

import com.evsafen.voip.widget.CMC;

/**
 * Hands-free button of the in-call menu: switches the loudspeaker.
 */
public final class HandsfreeTouchListener extends CallMenuTouchListener
{
	public HandsfreeTouchListener(CMC menu)
	{
		super(menu);
	}

	@Override
	final void onRelease()
	{
		AudioRouter.getInstance().setSpeakerOn(!AudioRouter.getInstance().speakerOn);
		menu.updateHandsfreeState();
	}
}
