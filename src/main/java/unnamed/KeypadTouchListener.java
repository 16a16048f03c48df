package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.CMC;

/**
 * Keypad button of the in-call menu: shows or hides the in-call keypad. The button looks pressed while touched; the action runs when the finger lifts.
 */
public final class KeypadTouchListener implements View.OnTouchListener
{
	final CMC menu;

	public KeypadTouchListener(CMC menu)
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
			menu.toggleKeypad(true);
		}
		return true;
	}
}
