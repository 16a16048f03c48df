package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Mute button of the in-call menu: switches the microphone off or on. The button looks pressed while touched; the action runs when the finger lifts.
 */
public final class MuteTouchListener implements View.OnTouchListener
{
	final CMC menu;

	public MuteTouchListener(CMC menu)
	{
		this.menu = menu;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		view.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
		if(action == MotionEvent.ACTION_UP)
		{
			AudioRouter.getInstance().setMuted(!AudioRouter.getInstance().muted);
			CallMenuRunnable.showMute(menu);
		}
		return true;
	}
}
