/*
 * Checks that a grid placed in a ScrollView measures tall enough for every row. The ScrollView
 * offers exactly 200 by 100 px, yet the grid must report the full height of its rows, 300 px.
 */
package com.evsafen.voip.widget.layout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollGridViewTest {
	@Test
	public void measuresAllRowsInScrollView() {
		ScrollView scroll = new ScrollView(RuntimeEnvironment.getApplication());
		ScrollGridView grid = new ScrollGridView(scroll.getContext(), null);
		grid.setNumColumns(2);
		// The 20 items are all null and the resource id 0 is never used, because getView ignores
		// both. Only the count matters: 20 items in 2 columns make 10 rows.
		grid.setAdapter(new ArrayAdapter<String>(scroll.getContext(), 0, new String[20]) {
			@Override
			public View getView(int position, View convertView, android.view.ViewGroup parent) {
				TextView item = new TextView(getContext());
				item.setLayoutParams(new AbsListView.LayoutParams(-1, 30));
				return item;
			}
		});
		scroll.addView(grid);
		// The 100 px height is below 300, so a grid limited to the viewport would fail the
		// assertion.
		scroll.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
		// 20 items in 2 columns: 10 rows of 30 px
		assertEquals(300, grid.getMeasuredHeight());
	}
}
