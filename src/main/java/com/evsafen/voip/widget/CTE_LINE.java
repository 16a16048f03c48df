/*
 * Shows a separator row with a label. Each call to setSplitText removes the current children and
 * inflates a fresh split layout into this view. It then sets the left text and keeps a reference
 * to the right text view.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import unnamed.ResourceUtils;

public class CTE_LINE  extends LinearLayout {
	
	private TextView rightText;
	private Context context;
	
	public CTE_LINE(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	public final void setSplitTextRes(int resID) {
		setSplitText(ResourceUtils.getString(resID));
	}
	
	public final void setSplitText(String text) {
		
		// Clearing first means repeated calls replace the row instead of stacking copies of it.
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, inflate returns this view itself, so both lookups search
		// the newly added row.
		View view = inflater.inflate(R.layout.widgetview_contact_edit_splite, this,true);
		TextView leftText = (TextView) view.findViewById(R.id.widgetview_edit_contact_splite_text_left);
		leftText.setText(text);
		rightText = (TextView) view.findViewById(R.id.widgetview_edit_contact_splite_text_right);
		
	}
}
