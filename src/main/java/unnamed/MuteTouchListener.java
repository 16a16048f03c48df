package unnamed;

import com.evsafen.voip.widget.CMC;

/**
 * Mute button of the in-call menu: switches the microphone off or on.
 */
public final class MuteTouchListener extends CallMenuTouchListener
{
	public MuteTouchListener(CMC menu)
	{
		super(menu);
	}

	@Override
	final void onRelease()
	{
		AudioRouter.getInstance().setMuted(!AudioRouter.getInstance().muted);
		CallMenuRunnable.showMute(menu);
	}
}
