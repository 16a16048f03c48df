package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import unnamed.ActionCallback;
import unnamed.Dimens;

/**
 * A one-line notice bar with an optional close button. A tap on the text tells the listener code
 * 0; the close button tells code 1 when closeMode has bit 2 and hides the bar when it has bit 1.
 */
public class TipsView extends LinearLayout implements View.OnClickListener {

	public int closeMode = 0;
	public ActionCallback listener = null;
	private final TextView content;
	private final TextView close;

	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.color.dial_tip_bg);
		content = new TextView(context);
		content.setTextColor(0xFF333333);
		content.setPadding(Dimens.dp(10), Dimens.dp(8), Dimens.dp(10), Dimens.dp(8));
		content.setOnClickListener(this);
		addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		close = new TextView(context);
		close.setText(R.string.dial_tips_close);
		close.setTextColor(0xFF2B5A8A);
		close.setOnClickListener(this);
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		reset();
	}

	/** Empties the bar: no text, icon, tag, listener or close button. */
	public final void reset() {
		content.setText("");
		content.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		close.setVisibility(View.GONE);
		closeMode = 0;
		listener = null;
		setTag(null);
	}

	public final void setContent(CharSequence text, Drawable icon) {
		content.setText(text);
		content.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}

	/** Shows or hides the close button, with padding (dp) around it. */
	public final void setCloseable(boolean closeable, int padding) {
		int px = Dimens.dp(padding);
		close.setPadding(px, px, px, px);
		close.setVisibility(closeable ? View.VISIBLE : View.GONE);
	}

	public final void showAnimated(int visibility, boolean animate) {
		setVisibility(visibility);
		if (animate && visibility == View.VISIBLE) {
			AlphaAnimation fade = new AlphaAnimation(0f, 1f);
			fade.setDuration(300L);
			startAnimation(fade);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == close) {
			if ((closeMode & 1) != 0) {
				showAnimated(View.GONE, false);
			}
			if ((closeMode & 2) != 0 && listener != null) {
				listener.onAction(1, getTag());
			}
		} else if (listener != null) {
			listener.onAction(0, getTag());
		}
	}
}
