package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Hang-up button of the in-call menu: raises event 4 (hang up), or 7 (close) in the call-back layout.
 * The button looks pressed while touched; the action runs when the finger lifts.
 */
public final class HangupTouchListener implements View.OnTouchListener
{
	final CMC menu;

	public HangupTouchListener(CMC menu)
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
			CMC.sendEvent(menu, menu.mode == 1 ? 7 : 4, null);
		}
		return true;
	}
}
