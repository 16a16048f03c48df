package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evsafen.voip.appUi.activity.MainContact;

/**
 * Touching the contact list puts the keyboard away, and its drags move the bars above it
 * (ScrollHelper). The list still gets the touch.
 */
public final class MainContactTouchListener implements View.OnTouchListener
{
	final MainContact contact;

	private float lastY = 0f;

	public MainContactTouchListener(final MainContact contact)
	{
		this.contact = contact;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			final InputMethodManager imm = (InputMethodManager)this.contact.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(MainContact.getSearchView(this.contact).getWindowToken(), 0);
		}
		else if(event.getAction() == MotionEvent.ACTION_MOVE && this.contact.scrollHelper != null)
		{
			this.contact.scrollHelper.onDrag(event.getY() - lastY);
		}
		lastY = event.getY();
		return false;
	}
}
