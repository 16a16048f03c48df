/*
 * Inflates a tip bar layout and sets its main row's height to MainBarMenu.getBarHeight(). One
 * shared click listener handles taps on the left area, the input area and the right image. Only
 * the right image also gets a long-click listener. The listeners receive this view, and the public
 * ActionCallback is available to them.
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

import unnamed.DialTipClickListener;
import unnamed.DialTipLongClickListener;
import unnamed.ActionCallback;

public class DKB_Tip extends LinearLayout {

	public DKB_Tip(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// contentView is always null when the constructor runs, so the layout is inflated exactly
		// once per instance.
		if(contentView==null) {
			
			contentView = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetview_dial_keyboard_tip, this, true);
			LayoutParams layoutParams = (LayoutParams)((LinearLayout)findViewById(R.id.widgetview_dial_keyboard_tip_main)).getLayoutParams();
			// Only the height is changed, and it is written into the row's current params object
			// in place.
			layoutParams.height = MainBarMenu.getBarHeight();
			leftLayout = (LinearLayout) findViewById(R.id.widgetview_dial_keyboard_tip_left);
			inputText = (TextView) findViewById(R.id.widgetview_dial_keyboard_tip_input);
			rightImage = (ImageView) findViewById(R.id.widgetview_dial_keyboard_tip_right);
			inputLayout = (LinearLayout) findViewById(R.id.widgetview_dial_keyboard_tip_input_layout);
			
			leftLayout.setOnClickListener(clickListener);
			inputLayout.setOnClickListener(clickListener);
			rightImage.setOnClickListener(clickListener);
			// A new long-click listener object is created for the right image alone.
			rightImage.setOnLongClickListener(new DialTipLongClickListener(this));
			
		} 
	}
	
	public ActionCallback listener = null;
	Context context = null;
	
	// views
	View contentView;
	LinearLayout leftLayout;
	TextView inputText;
	ImageView rightImage;
	LinearLayout inputLayout;
	
	/**
	 * Although it appears after the constructor in the source, this initializer runs before the
	 * constructor body, so clickListener is already set when it is assigned above.
	 */
	OnClickListener clickListener = new DialTipClickListener(this);

}
