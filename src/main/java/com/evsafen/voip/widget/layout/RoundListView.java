package com.evsafen.voip.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.RechargeItemView;
import unnamed.ActionCallback;
import unnamed.RoundItem;

/**
 * A table of rows whose backgrounds depend on their position. Rows are kept by item index for
 * later tip and flag updates.
 */
public class RoundListView extends TableLayout {
	public ActionCallback itemListener;
	public Context context;
	public boolean roundedStyle;
	LinkedHashMap itemMap;

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemListener = null;
		roundedStyle = false;
		itemMap = null;
		this.context = context;
		setOrientation(1);
	}

	/**
	 * roundedStyle and itemListener are copied into each row here, so set them before calling.
	 * Each call replaces all rows and the index map.
	 */
	public final void setItems(ArrayList arraylist) {
		removeAllViews();
		itemMap = new LinkedHashMap(arraylist.size());
		for (int i = 0; i < arraylist.size(); i++) {
			RoundItem rounditem = (RoundItem) arraylist.get(i);
			RechargeItemView rechargeitemview = new RechargeItemView(context);
			rechargeitemview.enabled = roundedStyle;
			rechargeitemview.index = rounditem.index;
			rechargeitemview.pressedColor = rounditem.pressedColor;
			rechargeitemview.normalColor = rounditem.normalColor;
			rechargeitemview.itemListener = itemListener;
			boolean flag;
			String s;
			int j;
			boolean flag1;
			if (i == 0)
				flag = true;
			else
				flag = false;
			// selected marks the first row and checked marks the last; a single item is both.
			rechargeitemview.selected = flag;
			rechargeitemview.checked = i == arraylist.size() - 1;
			s = rounditem.title;
			j = rounditem.iconRes;
			flag1 = rounditem.marked;
			rechargeitemview.marked = flag1;
			// The row layout is inflated into the item only once, and the child views are cached
			// on it.
			if (rechargeitemview.footerView == null) {
				LayoutInflater layoutinflater = (LayoutInflater) rechargeitemview.context
						.getSystemService("layout_inflater");
				rechargeitemview.footerView = layoutinflater
						.inflate(R.layout.widgetview_round_listview_item, rechargeitemview, true);
				rechargeitemview.row = (TableRow) rechargeitemview.footerView
						.findViewById(R.id.widgetview_round_listview_item_tablerow);
				rechargeitemview.checkView = (ImageView) rechargeitemview.footerView
						.findViewById(R.id.widgetview_round_listview_item_bottom_line);
				rechargeitemview.titleView = (TextView) rechargeitemview.footerView
						.findViewById(R.id.widgetview_round_listview_item_des_title);
				rechargeitemview.tipView = (TextView) rechargeitemview.footerView
						.findViewById(R.id.widgetview_round_listview_item_des_text);
				rechargeitemview.tipView.setVisibility(8);
				rechargeitemview.iconView = (ImageView) rechargeitemview.footerView
						.findViewById(R.id.widgetview_round_listview_item_icon);
				rechargeitemview.arrowView = (ImageView) rechargeitemview.footerView
						.findViewById(R.id.widgetview_round_listview_item_new_flag);
				rechargeitemview.row.setOnClickListener(rechargeitemview.clickListener);
			}
			rechargeitemview.titleView.setText(s);
			if (rechargeitemview.pressedColor != null)
				rechargeitemview.titleView.setTextColor(rechargeitemview.pressedColor);
			if (rechargeitemview.normalColor != null)
				rechargeitemview.tipView.setTextColor(rechargeitemview.normalColor);
			// The icon stays in its layout default unless a positive resource id is given.
			if (j > 0) {
				rechargeitemview.iconView.setImageResource(j);
				rechargeitemview.iconView.setVisibility(0);
			}
			if (flag1)
				rechargeitemview.arrowView.setVisibility(0);
			else
				rechargeitemview.arrowView.setVisibility(8);

			// Background depends on style and on the item's position in the list
			if (rechargeitemview.enabled) {
				// First-only gets the full background; first, last and middle get top, bottom and
				// middle pieces. The last row hides its bottom line.
				if (rechargeitemview.selected) {
					if (!rechargeitemview.checked)
						rechargeitemview.row.setBackgroundResource(R.drawable.rounded_view_top_bg);
					else {
						rechargeitemview.row.setBackgroundResource(R.drawable.rounded_edittext_bg);
						rechargeitemview.checkView.setVisibility(8);
					}
				} else if (rechargeitemview.checked) {
					rechargeitemview.row.setBackgroundResource(R.drawable.rounded_view_down_bg);
					rechargeitemview.checkView.setVisibility(8);
				} else
					rechargeitemview.row.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
			} else if (rechargeitemview.selected) {
				if (!rechargeitemview.checked)
					rechargeitemview.row.setBackgroundResource(R.drawable.square_view_top_bg);
				else {
					rechargeitemview.row.setBackgroundResource(R.drawable.square_edittext_bg);
					rechargeitemview.checkView.setVisibility(8);
				}
			} else if (rechargeitemview.checked) {
				rechargeitemview.row.setBackgroundResource(R.drawable.square_view_down_bg);
				rechargeitemview.checkView.setVisibility(8);
			} else
				rechargeitemview.row.setBackgroundResource(R.drawable.rounded_edittext_middel_css);
			rechargeitemview.setTip(rounditem.description);
			// Keyed by the item's own index, not its position. A duplicate index leaves both rows
			// shown, but only the later one gets updates.
			itemMap.put(Integer.valueOf(rechargeitemview.index), rechargeitemview);
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
					-1, -1);
			addView(rechargeitemview, layoutparams);
		}

	}

	/**
	 * Does nothing before setItems or for an unknown index; any exception is swallowed.
	 */
	public final void setItemDescription(int i, String s) {
		if (itemMap != null)
			try {
				if (itemMap.containsKey(Integer.valueOf(i)))
					((RechargeItemView) itemMap.get(Integer.valueOf(i))).setTip(s);
			} catch (Exception exception) {
			}
	}

	/**
	 * Does nothing before setItems or for an unknown index. A null Boolean leaves the flag
	 * unchanged because the exception is swallowed.
	 */
	public final void setNewFlagVisible(int i, Boolean boolean1) {
		if (itemMap != null)
			try {
				if (itemMap.containsKey(Integer.valueOf(i))) {
					RechargeItemView rechargeitemview = (RechargeItemView) itemMap.get(Integer.valueOf(i));
					if (rechargeitemview.arrowView != null)
						if (boolean1.booleanValue())
							rechargeitemview.arrowView.setVisibility(0);
						else
							rechargeitemview.arrowView.setVisibility(8);
				}
			} catch (Exception exception) {
			}
	}
}
