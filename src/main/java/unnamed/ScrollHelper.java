package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Moves bars (the title and search bars of the contacts tab) out of the way while the list below
 * them is dragged up, and brings them back on a drag down. A bar hides after a drag longer than
 * its threshold (px; 0 = 24dp); the index bar (adapter) is laid out again after a change.
 */
public final class ScrollHelper
{
	final Activity activity;

	final ArrayList<View> views = new ArrayList<View>();

	final ArrayList<Integer> thresholds = new ArrayList<Integer>();

	public ContactAdapter adapter = null;

	private float dragged = 0f;

	public ScrollHelper(Activity activity)
	{
		this.activity = activity;
	}

	public void attach(View view, int threshold)
	{
		if(view != null)
		{
			views.add(view);
			thresholds.add(Integer.valueOf(threshold > 0 ? threshold : Dimens.dip(24)));
		}
	}

	public void attach(View view)
	{
		attach(view, 0);
	}

	/** A drag of dy px (negative: up). */
	public void onDrag(float dy)
	{
		dragged = (dragged < 0) == (dy < 0) ? dragged + dy : dy;
		boolean changed = false;
		for(int i = 0; i < views.size(); i++)
		{
			View view = views.get(i);
			int state = dragged < -thresholds.get(i) ? View.GONE : dragged > thresholds.get(i) ? View.VISIBLE : view.getVisibility();
			if(state != view.getVisibility())
			{
				view.setVisibility(state);
				changed = true;
			}
		}
		if(changed && adapter != null)
			adapter.refresh();
	}
}
