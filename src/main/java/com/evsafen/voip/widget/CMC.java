/*
 * Builds the in-call menu panel from one inflated layout and keeps references to its texts, icons
 * and button sections. It wires the hangup, keypad, handsfree and mute touch listeners and queues
 * one update runnable. setMode switches between the normal and calling sections, and showNumber,
 * updateHandsfreeState and toggleKeypad redraw parts on demand. Events go to an optional
 * ResultListener through notifyListener. The listener and runnable objects receive this view in
 * their constructors, and the static accessors let them reach its private pieces and send events.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import unnamed.AudioRouter;
import unnamed.CallMenuRunnable;
import unnamed.HandsfreeTouchListener;
import unnamed.HangupTouchListener;
import unnamed.KeypadTouchListener;
import unnamed.MuteTouchListener;
import unnamed.ResourceUtils;
import unnamed.ResultListener;
import unnamed.StringUtils;

public class CMC extends LinearLayout {
	
	public View overlay = null;
	/**
	 * Only the value 1 selects the calling sections; 0 and every other value show the normal ones.
	 */
	public int mode = 0;
	/**
	 * Flipped only by toggleKeypad(true); it picks the keypad icon and colour and is the value
	 * sent with event 3.
	 */
	public boolean keypadShown = false;
	public ResultListener listener = null;
	public Context context;
	boolean pressed = false;
	
	public LinearLayout normalLayout;
	public LinearLayout hangupLayout;
	public LinearLayout keypadLayout;
	public LinearLayout handsfreeLayout;
	public LinearLayout callingLayout;
	
	public TextView titleText;
	public TextView numberText;
	public TextView callbackTipText;

	public LinearLayout normalExtraLayout;
	public LinearLayout callingExtraLayout;

	public ImageView muteImage;
	public ImageView handsfreeImage;
	public ImageView keypadImage;

	public TextView muteText;
	public TextView handsfreeText;
	public TextView keypadText;

	private AnimationDrawable animationDrawable = null;

    public CMC(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// inflate attaches the layout to this view, so every findViewById below searches it, and
		// none of the lookups can come before this call.
		inflate(context, R.layout.widgetview_call_menu, this);
		titleText = (TextView) findViewById(R.id.call_menu_title);
		numberText = (TextView) findViewById(R.id.call_menu_number);
		callbackTipText = (TextView) findViewById(R.id.call_menu_callback_tip);
		normalLayout = (LinearLayout) findViewById(R.id.call_menu_normal);
		callingLayout = (LinearLayout) findViewById(R.id.call_menu_calling);
		normalExtraLayout = (LinearLayout) findViewById(R.id.call_menu_normal_extra);
		callingExtraLayout = (LinearLayout) findViewById(R.id.call_menu_calling_extra);
		hangupLayout = (LinearLayout) findViewById(R.id.call_menu_hangup);
		keypadLayout = (LinearLayout) findViewById(R.id.call_menu_keypad);
		handsfreeLayout = (LinearLayout) findViewById(R.id.call_menu_handsfree);
		muteImage = (ImageView) findViewById(R.id.call_menu_mute_image);
		muteText = (TextView) findViewById(R.id.call_menu_mute_text);
		handsfreeImage = (ImageView) findViewById(R.id.call_menu_handsfree_image);
		handsfreeText = (TextView) findViewById(R.id.call_menu_handsfree_text);
		keypadImage = (ImageView) findViewById(R.id.call_menu_keypad_image);
		keypadText = (TextView) findViewById(R.id.call_menu_keypad_text);
		// One hangup listener instance serves both the hangup section and the close view, so
		// touching either one goes through the same handler.
		hangupLayout.setOnTouchListener(hangupTouchListener);
		findViewById(R.id.call_menu_close).setOnTouchListener(hangupTouchListener);
		keypadLayout.setOnTouchListener(keypadTouchListener);
		handsfreeLayout.setOnTouchListener(handsfreeTouchListener);
		findViewById(R.id.call_menu_mute).setOnTouchListener(muteTouchListener);
		// post queues updateRunnable on the UI thread, so it runs after the constructor has
		// returned instead of inline.
		post(updateRunnable);
	}
	
	/**
	 * Events are dropped without error when no listener has been set.
	 */
	private void notifyListener(int event, Object arg) {
		if(listener!=null) {
			listener.onResult(event, arg);
		}
	}

	Runnable updateRunnable = new CallMenuRunnable(this);
	
	/**
	 * Only changes which sections are visible; no listener is told about the mode change.
	 */
	public final void setMode(int mode) {
		
		this.mode = mode;
		
		// Example: setMode(0) shows normalLayout and normalExtraLayout and hides both calling
		// sections, while setMode(1) does the exact reverse.
		if(mode!=1) {
			callingLayout.setVisibility(View.GONE);
			normalLayout.setVisibility(View.VISIBLE);
			
			callingExtraLayout.setVisibility(View.GONE);
			normalExtraLayout.setVisibility(View.VISIBLE);
		} else {
			normalLayout.setVisibility(View.GONE);
			callingLayout.setVisibility(View.VISIBLE);
			
			callingExtraLayout.setVisibility(View.VISIBLE);
			normalExtraLayout.setVisibility(View.GONE);
		}
	}
	
	public final void showNumber(String callerNumber,boolean callback) {
		// A null or empty number clears the text, so an earlier number never stays on screen.
		if(!StringUtils.isEmpty(callerNumber)) {
			numberText.setText(callerNumber);
		} else {
			numberText.setText("");
		}
		// The tip is only ever made visible here; passing false leaves its current visibility and
		// text unchanged.
		if(callback) {
			callbackTipText.setText(R.string.calling_cols_callback_tip2);
			callbackTipText.setVisibility(View.VISIBLE);
		}
	}

	public final void updateHandsfreeState() {
		
		// The speaker flag is read from the AudioRouter singleton, so the icon follows routing
		// changes made elsewhere whenever this is called.
		AudioRouter ar = AudioRouter.getInstance();
		
		if(ar.speakerOn) {
			handsfreeText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
			handsfreeImage.setImageResource(R.drawable.calling_handsfree_ico_sel);
		} else {
			handsfreeText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_default_text));
			handsfreeImage.setImageResource(R.drawable.calling_handsfree_ico);
		}
	}

	/**
	 * Static bridge that lets the touch listener and runnable classes fire events through the
	 * private notifyListener.
	 */
	public static void sendEvent(CMC cMC, int what, Object arg) {
		cMC.notifyListener(what, arg);
	}

	public static TextView getMuteText(CMC cMC) {
		return cMC.muteText;
	}

	/**
	 * Field initializers run after the superclass constructor but before the constructor body, so
	 * this and the other listener fields already exist when the constructor assigns them.
	 */
	public View.OnTouchListener hangupTouchListener = new HangupTouchListener(this);
	
	/**
	 * flip true flips the state first; false only redraws the current state. Event 3 is sent
	 * either way, carrying the state after any flip.
	 */
	public final void toggleKeypad(boolean flip) {
		
		if(flip) {
			keypadShown = !keypadShown;
		}
		
		// The selected colour and icon show while the keypad is shown, and the default ones
		// otherwise.
		if(keypadShown) {
			keypadText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_select_text));
			keypadImage.setImageResource(R.drawable.caling_keybord_ico_sel);
		} else {
			keypadText.setTextColor(ResourceUtils.getColor(R.color.ui_calling_default_text));
			keypadImage.setImageResource(R.drawable.caling_keybord_ico);
		}
		
		// event 3: keypad shown state changed
		notifyListener(3, keypadShown);
	}
	
	public View.OnTouchListener keypadTouchListener = new KeypadTouchListener(this);

	public View.OnTouchListener handsfreeTouchListener = new HandsfreeTouchListener(this);

	public View.OnTouchListener muteTouchListener = new MuteTouchListener(this);

	public static ImageView getMuteImage(CMC cMC) {
		return cMC.muteImage;
	}

	public static TextView getHandsfreeText(CMC cMC){
		return cMC.handsfreeText;
	}

	public static ImageView getHandsfreeImage(CMC cMC){
		return cMC.handsfreeImage;
	}

	public static TextView getKeypadText(CMC cMC){
		return cMC.keypadText;
	}

	public static ImageView getKeypadImage(CMC cMC){
		return cMC.keypadImage;
	}

	public static AnimationDrawable getAnimationDrawable(CMC cMC){
		return cMC.animationDrawable;
	}
}
