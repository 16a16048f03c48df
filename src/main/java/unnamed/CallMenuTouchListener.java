package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * A button of the in-call menu: it looks pressed while touched; its action (onRelease) runs when the finger lifts.
 */
abstract class CallMenuTouchListener implements View.OnTouchListener
{
	final CMC menu;

	CallMenuTouchListener(CMC menu)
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
			onRelease();
		}
		return true;
	}

	abstract void onRelease();
}
