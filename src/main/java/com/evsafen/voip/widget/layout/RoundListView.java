/*
 * Builds a table of clickable rows from RoundItem records. setItems creates one RoundItemView per
 * item, inflates its content and fills its title, icon, new flag and tip. Each row's background is
 * chosen by style and by its position in the list. Every row is registered in itemMap under its
 * item index, so setItemDescription and setNewFlagVisible can update it later.
 */
package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.RoundItemView;
import unnamed.ActionCallback;
import unnamed.RoundItem;

public class RoundListView extends TableLayout {
	/**
	 * Copied into each row during setItems, so it must be set beforehand; a later change does not
	 * reach rows already built.
	 */
	public ActionCallback itemListener;
	public Context context;
	/**
	 * Read only during setItems; it chooses the rounded or the square drawables.
	 */
	public boolean roundedStyle;
	/**
	 * Keys are RoundItem.index values, not list positions. If two items share an index, both rows
	 * are shown but only the later one stays reachable here. The map stays null until setItems
	 * runs.
	 */
	LinkedHashMap itemMap;

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemListener = null;
		roundedStyle = false;
		itemMap = null;
		this.context = context;
		setOrientation(VERTICAL);
	}

	/**
	 * Replaces all rows and the whole map, so earlier rows can no longer be updated through the
	 * index methods.
	 */
	public final void setItems(ArrayList arraylist) {
		removeAllViews();
		itemMap = new LinkedHashMap(arraylist.size());
		for (int i = 0; i < arraylist.size(); i++) {
			RoundItem rounditem = (RoundItem) arraylist.get(i);
			RoundItemView itemView = new RoundItemView(context);
			itemView.rounded = roundedStyle;
			itemView.index = rounditem.index;
			itemView.pressedColor = rounditem.pressedColor;
			itemView.normalColor = rounditem.normalColor;
			itemView.itemListener = itemListener;
			String s;
			int j;
			boolean flag1;
			// A single item is both the first and the last row.
			itemView.first = i == 0;
			itemView.last = i == arraylist.size() - 1;
			s = rounditem.title;
			j = rounditem.iconRes;
			flag1 = rounditem.marked;
			itemView.marked = flag1;
			// A newly created view has no content yet, so inflation happens here for every item.
			if (itemView.contentView == null) {
				LayoutInflater layoutinflater = (LayoutInflater) itemView.context
						.getSystemService("layout_inflater");
				itemView.contentView = layoutinflater
						.inflate(R.layout.widgetview_round_listview_item, itemView, true);
				itemView.row = (TableRow) itemView.contentView
						.findViewById(R.id.widgetview_round_listview_item_tablerow);
				itemView.bottomLineView = (ImageView) itemView.contentView
						.findViewById(R.id.widgetview_round_listview_item_bottom_line);
				itemView.titleView = (TextView) itemView.contentView
						.findViewById(R.id.widgetview_round_listview_item_des_title);
				itemView.tipView = (TextView) itemView.contentView
						.findViewById(R.id.widgetview_round_listview_item_des_text);
				itemView.tipView.setVisibility(View.GONE);
				itemView.iconView = (ImageView) itemView.contentView
						.findViewById(R.id.widgetview_round_listview_item_icon);
				itemView.newFlagView = (ImageView) itemView.contentView
						.findViewById(R.id.widgetview_round_listview_item_new_flag);
				itemView.row.setOnClickListener(itemView.clickListener);
			}
			itemView.titleView.setText(s);
			// pressedColor colours the title and normalColor colours the tip; either is skipped
			// when null.
			if (itemView.pressedColor != null)
				itemView.titleView.setTextColor(itemView.pressedColor);
			if (itemView.normalColor != null)
				itemView.tipView.setTextColor(itemView.normalColor);
			// Icon resource 0 or less leaves the icon with the layout's visibility.
			if (j > 0) {
				itemView.iconView.setImageResource(j);
				itemView.iconView.setVisibility(View.VISIBLE);
			}
			if (flag1)
				itemView.newFlagView.setVisibility(View.VISIBLE);
			else
				itemView.newFlagView.setVisibility(View.GONE);

			// Background depends on style and on the item's position in the list
			if (itemView.rounded) {
				// A single item gets the full-outline drawable and no bottom line. A first row
				// gets the top drawable, a last row gets the bottom drawable with its line hidden,
				// and middle rows use the same middle drawable in both styles.
				if (itemView.first) {
					if (!itemView.last)
						itemView.row.setBackgroundResource(R.drawable.rounded_view_top_bg);
					else {
						itemView.row.setBackgroundResource(R.drawable.rounded_edittext_bg);
						itemView.bottomLineView.setVisibility(View.GONE);
					}
				} else if (itemView.last) {
					itemView.row.setBackgroundResource(R.drawable.rounded_view_down_bg);
					itemView.bottomLineView.setVisibility(View.GONE);
				} else
					itemView.row.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
			} else if (itemView.first) {
				if (!itemView.last)
					itemView.row.setBackgroundResource(R.drawable.square_view_top_bg);
				else {
					itemView.row.setBackgroundResource(R.drawable.square_edittext_bg);
					itemView.bottomLineView.setVisibility(View.GONE);
				}
			} else if (itemView.last) {
				itemView.row.setBackgroundResource(R.drawable.square_view_down_bg);
				itemView.bottomLineView.setVisibility(View.GONE);
			} else
				itemView.row.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
			itemView.setTip(rounditem.description);
			itemMap.put(Integer.valueOf(itemView.index), itemView);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			addView(itemView, layoutparams);
		}

	}

	/**
	 * Updates only a row whose index is in the map; unknown indexes, calls before setItems and
	 * exceptions are ignored.
	 */
	public final void setItemDescription(int i, String s) {
		if (itemMap != null)
			try {
				if (itemMap.containsKey(Integer.valueOf(i)))
					((RoundItemView) itemMap.get(Integer.valueOf(i))).setTip(s);
			} catch (Exception exception) {
			}
	}

	/**
	 * A null boolean1 throws inside the try and is swallowed silently, as is any other exception.
	 */
	public final void setNewFlagVisible(int i, Boolean boolean1) {
		if (itemMap != null)
			try {
				if (itemMap.containsKey(Integer.valueOf(i))) {
					RoundItemView itemView = (RoundItemView) itemMap.get(Integer.valueOf(i));
					if (itemView.newFlagView != null)
						if (boolean1.booleanValue())
							itemView.newFlagView.setVisibility(View.VISIBLE);
						else
							itemView.newFlagView.setVisibility(View.GONE);
				}
			} catch (Exception exception) {
			}
	}
}
