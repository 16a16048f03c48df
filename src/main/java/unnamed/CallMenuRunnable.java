/*
 * Runnable bound to one CMC menu: run has the menu update its hands-free state, then showMute
 * reads AudioRouter's muted flag on each call.
 */
package unnamed;

import com.lovecall.packet.R;
import com.evsafen.voip.widget.CMC;

/**
 * Redraws the in-call menu's hands-free and mute buttons from the audio state.
 */
public final class CallMenuRunnable implements Runnable
{
	final CMC menu;

	public CallMenuRunnable(CMC menu)
	{
		this.menu = menu;
	}

	@Override
	public final void run()
	{
		menu.updateHandsfreeState();
		showMute(menu);
	}

	static void showMute(CMC menu)
	{
		boolean muted = AudioRouter.getInstance().muted;
		// A muted call gets the highlighted text colour and the selected mute icon, otherwise the
		// default colour and icon.
		CMC.getMuteText(menu).setTextColor(ResourceUtils.getColor(muted ? R.color.ui_calling_select_text : R.color.ui_calling_default_text));
		CMC.getMuteImage(menu).setImageResource(muted ? R.drawable.calling_mute_ico_sel : R.drawable.calling_mute_ico);
	}
}
