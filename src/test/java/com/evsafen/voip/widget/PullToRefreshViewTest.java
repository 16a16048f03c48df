/*
 * Drives a pull-to-refresh container around a two-row list with raw touch events. A long drag
 * down, once released, must call the listener with false and show the refreshing tip. A long drag
 * up from lower in the view must call it with true for the footer. After each one,
 * onRefreshComplete must restore the idle tip and hide that row again. The listener only records
 * the flag it gets, so told keeps the order and kind of each call.
 */
package com.evsafen.voip.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {
	@Test
	public void pullReleaseRefreshesAndDoneResets() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		// The instance initializer runs after the constructor, so the list is added to a fully
		// built container before onFinishInflate looks for its children.
		PullToRefreshView view = new PullToRefreshView(activity, null) {
			{
				// as the inflater does: children first, then onFinishInflate
				setOrientation(VERTICAL);
				addView(list, new LayoutParams(-1, -1));
				onFinishInflate();
			}
		};
		final List<Boolean> told = new ArrayList<Boolean>();
		view.setOnRefreshListener((v, footer) -> told.add(footer), true, true);
		activity.setContentView(view);
		// Idling runs the posted layout work, so the header and footer have sizes before the first
		// touch.
		shadowOf(Looper.getMainLooper()).idle();
		TextView text = view.findViewById(R.id.refreshloadrefresh_header_text);

		// Only y changes (100, 110, 800): a short first move, then a 700 px jump far beyond the
		// header's height, which turns the tip to the release text.
		touch(view, MotionEvent.ACTION_DOWN, 100);
		touch(view, MotionEvent.ACTION_MOVE, 110);
		touch(view, MotionEvent.ACTION_MOVE, 800);
		assertEquals(activity.getString(R.string.refreshloadrefresh_top_release_tip), text.getText().toString());
		touch(view, MotionEvent.ACTION_UP, 800);
		assertEquals(Arrays.asList(false), told);
		assertEquals(activity.getString(R.string.refreshloadrefresh_top_refreshing_tip), text.getText().toString());

		view.onRefreshComplete();
		assertEquals(activity.getString(R.string.refreshloadrefresh_top_tip), text.getText().toString());
		// Child 0 is checked as the header and child 2 as the footer, with the list between them.
		assertEquals(View.INVISIBLE, view.getChildAt(0).getVisibility());

		// the footer, pulled up past its height and released, loads; done resets it too
		TextView footer = view.findViewById(R.id.refreshloadrefresh_flooter_text);
		// This drags upward 390 px, from 400 to 10, which is well past the footer's height, so
		// releasing at 10 triggers a load.
		touch(view, MotionEvent.ACTION_DOWN, 400);
		touch(view, MotionEvent.ACTION_MOVE, 390);
		touch(view, MotionEvent.ACTION_MOVE, 10);
		touch(view, MotionEvent.ACTION_UP, 10);
		assertEquals(Arrays.asList(false, true), told);
		assertEquals(activity.getString(R.string.refreshloadrefresh_footer_refreshing_tip), footer.getText().toString());
		view.onRefreshComplete();
		assertEquals(activity.getString(R.string.refreshloadrefresh_footer_tip), footer.getText().toString());
		assertEquals(View.INVISIBLE, view.getChildAt(2).getVisibility());
	}

	private static void touch(View view, int action, int y) {
		// Every event uses time 0 and x 10. Each one is recycled after dispatch because obtain
		// takes events from a shared pool.
		MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
