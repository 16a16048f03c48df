/*
 * Lists read-only contact fields vertically, one inflated row per ContactField showing its type
 * label and content. setItems rebuilds the whole list each time and records the resulting row
 * count.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.ArrayList;

import unnamed.ContactField;

public class CTE_R extends LinearLayout {

	LayoutInflater inflater = null;
	TextView typeText, contentText;
	ImageView bottomLine;
	LinearLayout.LayoutParams itemLayoutParams;
	View itemView = null;
	public int itemType = 0;
	public int childCount = 0;
	/**
	 * When false, the divider under the final row is hidden; it is read only inside setItems, so
	 * it has to be set before that call.
	 */
	public boolean showLastLine = false;
	private Context context ;

	public CTE_R(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
	}

	/**
	 * Elements are cast to ContactField, so the list must hold only that type; a null list leaves
	 * the view empty.
	 */
	public final void setItems(ArrayList contactItems, int itemType) {

		
		removeAllViews();
		this.itemType = itemType;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemLayoutParams.setMargins(0, 0, 0, 0);

		if (contactItems != null) {
			for (int i = 0; i < contactItems.size(); i++) {
				ContactField item = (ContactField) contactItems.get(i);
				// end marks the last element, for example i = 2 in a list of three.
				boolean end = ((i + 1) == contactItems.size());
				// Inflating with a null parent leaves the row without parent params, so it takes
				// itemLayoutParams when added below.
				itemView = inflater.inflate(
						R.layout.widgetview_contact_item_view, null);
				typeText = (TextView) itemView
						.findViewById(R.id.widgetview_contact_item_view_typetext);
				contentText = (TextView) itemView
						.findViewById(R.id.widgetview_contact_item_view_content);
				bottomLine = (ImageView) itemView
						.findViewById(R.id.widgetview_contact_item_view_bottom_line);
				if (end) {
					if(!showLastLine) bottomLine.setVisibility(GONE);
				}
				// The numeric type is stored as a tag beside the shown label, so it can be read
				// back without parsing the text.
				typeText.setTag(item.type);
				typeText.setText(item.getTypeLabel());
				contentText.setText(item.content);
				addView(itemView, itemLayoutParams);
			}
		}
		// Because all views were removed first, this equals the list size, or 0 for a null or
		// empty list.
		childCount = getChildCount();
	}

}
