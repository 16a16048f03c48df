/*
 * Lets the list scroll past either end by up to 40 dp vertically, whatever limit the system asks
 * for. It is its own item click and long-click listener and forwards both to one ResultListener.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import unnamed.ResultListener;

/**
 * A list that bounces a little past its ends. Row taps reach itemListener as code 0 and long
 * presses as code 1, with the row's item.
 */
public class BounceListView extends ListView
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public ResultListener itemListener = null;
	private final int maxBounce;

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 40 dp in pixels, e.g. 80 px at a density of 2.
		maxBounce = (int) (40 * context.getResources().getDisplayMetrics().density);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical overscroll limit is replaced by maxBounce; the horizontal limit passes
		// through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxBounce, isTouchEvent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemListener != null) {
			// The adapter's item at the tapped position is passed, not the row view.
			itemListener.onResult(0, parent.getItemAtPosition(position));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemListener != null) {
			itemListener.onResult(1, parent.getItemAtPosition(position));
			// True consumes the long press, so no click follows it; without a listener, false
			// leaves the press to the list's normal handling.
			return true;
		}
		return false;
	}
}
