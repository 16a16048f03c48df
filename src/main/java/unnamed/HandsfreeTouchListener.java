package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Hands-free button of the in-call menu: switches the loudspeaker. The button looks pressed while touched; the action runs when the finger lifts.
 */
public final class HandsfreeTouchListener implements View.OnTouchListener
{
	final CMC menu;

	public HandsfreeTouchListener(CMC menu)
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
			AudioRouter.getInstance().setSpeakerOn(!AudioRouter.getInstance().speakerOn);
			menu.updateHandsfreeState();
		}
		return true;
	}
}
