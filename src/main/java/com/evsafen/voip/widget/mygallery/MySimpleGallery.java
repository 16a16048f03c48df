/*
 * Shows every adapter item in one horizontal LinearLayout inside the scroll view, rebuilding the
 * whole row whenever an adapter is set or reports a change. Items get the fixed size from
 * setItemSize and a left margin of spacing, and each item's own click listener forwards the tap.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.Dimens;

/**
 * A plain horizontal row of the adapter's items, each of the set size (dp) and spacing (dp); a
 * tap on an item goes to listener as onItemClick(null, item, position, id).
 */
public class MySimpleGallery extends HorizontalScrollView {

	public AdapterView.OnItemClickListener listener = null;

	private final LinearLayout row;
	private Adapter adapter = null;
	private int spacing = 0;
	/**
	 * Items wrap their content until setItemSize is called.
	 */
	private int itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int itemHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public MySimpleGallery(Context context) {
		super(context);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setSpacing(int spacing) {
		// Stored in pixels and read only by fill, so a change shows at the next rebuild.
		this.spacing = Dimens.dip(spacing);
	}

	public void setItemSize(int width, int height) {
		itemWidth = Dimens.dip(width);
		itemHeight = Dimens.dip(height);
	}

	public void setAdapter(Adapter adapter) {
		// Unregisters from the old adapter so its changes no longer rebuild this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// A null adapter cannot be passed: it is used here at once.
		adapter.registerDataSetObserver(observer);
		fill();
	}

	void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// No convertView is passed, so every rebuild creates new item views.
			final View item = adapter.getView(i, null, row);
			if (item == null) {
				// A skipped item still uses up its position: when item 0 is null, item 1 gets the
				// spacing margin.
				continue;
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			lp.leftMargin = i == 0 ? 0 : spacing;
			item.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						// The id is read from the adapter at tap time; the parent argument is
						// always null.
						listener.onItemClick(null, item, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(item, lp);
		}
	}
}
