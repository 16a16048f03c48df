/*
 * Builds a dial keypad from one inflated layout: ten digit buttons plus a left call key and a
 * right pound key, each of those two with a matching layout. All twelve buttons and both layouts
 * share one click listener and one long-click listener. Both listeners receive this view, and
 * events can reach the public ResultListener. The constructor reads the keyboard type from a
 * styled attribute. Type 2 switches images and backgrounds to the in-call set, and showPoundKey
 * chooses whether the pound button or its layout is shown.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lovecall.packet.R;

import unnamed.DialKeyClickListener;
import unnamed.DialKeyLongClickListener;
import unnamed.DialKeyboardStyleable;
import unnamed.ResultListener;

public class DKB_Input extends LinearLayout {

	public ResultListener listener = null;
	/**
	 * Comes from the first attribute in DialKeyboardStyleable.ATTRS, and stays 0 when the
	 * attribute is absent.
	 */
	public int keyboardType = 0;
	public LinearLayout callLayout;
	public ImageButton callButton;
	Context context = null;
	
	// views
	View contentView;
	private LinearLayout poundLayout;
	private ImageButton poundButton;
	private ImageButton key0Button;
	private ImageButton key1Button;
	private ImageButton key2Button;
	private ImageButton key3Button;
	private ImageButton key4Button;
	private ImageButton key5Button;
	private ImageButton key6Button;
	private ImageButton key7Button;
	private ImageButton key8Button;
	private ImageButton key9Button;
	
	public DKB_Input(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// The TypedArray must be recycled once read, so getInteger has to come before recycle.
		TypedArray attributes = context.obtainStyledAttributes(attrs,DialKeyboardStyleable.ATTRS);
		keyboardType = attributes.getInteger(0, 0);
		attributes.recycle();

		// contentView starts as null in every new instance, so this branch always runs from the
		// constructor.
		if (contentView == null) {

			// Inflating with attachToRoot set to true adds the layout to this view and returns
			// this view, so all lookups below search it.
			contentView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widgetview_dial_keyboard, this, true);

			callButton = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_left);
			callLayout = (LinearLayout) contentView.findViewById(R.id.widgetview_dial_keyboard_key_left_layout);
			
			poundLayout = (LinearLayout) contentView.findViewById(R.id.widgetview_dial_keyboard_key_right_layout);
			poundButton = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_right);

			key0Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_0);
			key1Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_1);
			key2Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_2);
			key3Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_3);
			key4Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_4);
			key5Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_5);
			key6Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_6);
			key7Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_7);
			key8Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_8);
			key9Button = (ImageButton) contentView.findViewById(R.id.widgetview_dial_keyboard_key_9);
			
			// Both the call button and its layout get the listener, so a tap on either area
			// reaches the same handler.
			callButton.setOnClickListener(clickListener);
			callLayout.setOnClickListener(clickListener);
			
			poundButton.setOnClickListener(clickListener);
			poundLayout.setOnClickListener(clickListener);

			key0Button.setOnClickListener(clickListener);
			key1Button.setOnClickListener(clickListener);
			key2Button.setOnClickListener(clickListener);
			key3Button.setOnClickListener(clickListener);
			key4Button.setOnClickListener(clickListener);
			key5Button.setOnClickListener(clickListener);
			key6Button.setOnClickListener(clickListener);
			key7Button.setOnClickListener(clickListener);
			key8Button.setOnClickListener(clickListener);
			key9Button.setOnClickListener(clickListener);
			
			// The long-click wiring mirrors the click wiring exactly, covering every button and
			// both layouts.
			callButton.setOnLongClickListener(longClickListener);
			callLayout.setOnLongClickListener(longClickListener);
			
			poundButton.setOnLongClickListener(longClickListener);
			poundLayout.setOnLongClickListener(longClickListener);

			key0Button.setOnLongClickListener(longClickListener);
			key1Button.setOnLongClickListener(longClickListener);
			key2Button.setOnLongClickListener(longClickListener);
			key3Button.setOnLongClickListener(longClickListener);
			key4Button.setOnLongClickListener(longClickListener);
			key5Button.setOnLongClickListener(longClickListener);
			key6Button.setOnLongClickListener(longClickListener);
			key7Button.setOnLongClickListener(longClickListener);
			key8Button.setOnLongClickListener(longClickListener);
			key9Button.setOnLongClickListener(longClickListener);
		}
		// type 2: in-call keyboard
		if(keyboardType==2) {
			showCallKeys();
		}
	}
	
	/**
	 * Replaces every key image with the in-call set and gives each key a background matching its
	 * place in the grid. The top row gets left, middle and right top pieces, rows two and three
	 * share the middle pieces, and the bottom row of call, 0 and pound gets the bottom pieces.
	 */
	public final void showCallKeys() {
		
		key0Button.setImageResource(R.drawable.widgetview_call_keyboard_key_0_bg);
		key1Button.setImageResource(R.drawable.widgetview_call_keyboard_key_1_bg);
		key2Button.setImageResource(R.drawable.widgetview_call_keyboard_key_2_bg);
		key3Button.setImageResource(R.drawable.widgetview_call_keyboard_key_3_bg);
		key4Button.setImageResource(R.drawable.widgetview_call_keyboard_key_4_bg);
		key5Button.setImageResource(R.drawable.widgetview_call_keyboard_key_5_bg);
		key6Button.setImageResource(R.drawable.widgetview_call_keyboard_key_6_bg);
		key7Button.setImageResource(R.drawable.widgetview_call_keyboard_key_7_bg);
		key8Button.setImageResource(R.drawable.widgetview_call_keyboard_key_8_bg);
		key9Button.setImageResource(R.drawable.widgetview_call_keyboard_key_9_bg);
		callButton.setImageResource(R.drawable.widgetview_call_keyboard_key_start_bg);
		poundButton.setImageResource(R.drawable.widgetview_call_keyboard_key_pound_bg);
		
		key1Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_left);
		key2Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_midd);
		key3Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_top_right);
		
		key4Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);
		key5Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);
		key6Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);
		
		key7Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_left);
		key8Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_midd);
		key9Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_midd_right);
		
		callButton.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_left);
		key0Button.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_midd);
		poundButton.setBackgroundResource(R.drawable.widgetview_call_keyboard_key_bg_buttom_right);
		
		// Hides both the call and pound layouts and shows the two buttons themselves.
		callLayout.setVisibility(View.GONE);
		callButton.setVisibility(View.VISIBLE);
		poundButton.setVisibility(View.VISIBLE);
		poundLayout.setVisibility(View.GONE);
	}

	public final void showPoundKey(boolean visible) {
		// true hides the pound layout and shows the pound button, and false does the reverse, so
		// exactly one of the two is visible.
		poundLayout.setVisibility(visible?View.GONE:View.VISIBLE);
		poundButton.setVisibility(!visible?View.GONE:View.VISIBLE);
	}
	
	/**
	 * Field initializers run before the constructor body, so both listeners exist by the time the
	 * constructor assigns them.
	 */
	OnClickListener clickListener = new DialKeyClickListener(this);
	OnLongClickListener longClickListener = new DialKeyLongClickListener(this);
}
