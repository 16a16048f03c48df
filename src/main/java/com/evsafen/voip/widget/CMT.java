/*
 * Shows the call tip panel: an avatar, a name, a subtitle, a hint, a content line and a
 * SeismicView wave, all looked up once from one inflated layout. Callers set the content text and
 * hide or show that line, and the showing flag records which. Starting or stopping the wave works
 * by setting its animating flag.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;

import unnamed.ResourceUtils;
import unnamed.StringUtils;

public class CMT extends LinearLayout{

	public View overlay = null;
	public boolean showing = true;
	public Context context;
	
	public ImageView avatarView;
	public TextView hintText;
	public TextView contentText;
	public TextView nameView;
	public TextView subtitleView;
	public SeismicView seismicView;
	
	public CMT(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflate(context, R.layout.widgetview_call_tip, this);
		avatarView = (ImageView) findViewById(R.id.call_tip_avatar);
		nameView = (TextView) findViewById(R.id.call_tip_name);
		subtitleView = (TextView) findViewById(R.id.call_tip_subtitle);
		hintText = (TextView) findViewById(R.id.call_tip_hint);
		contentText = (TextView) findViewById(R.id.call_tip_content);
		seismicView = (SeismicView) findViewById(R.id.call_tip_wave);
	}
	
	/**
	 * Resolves the string resource id to text and then goes through showTip, so its empty-text
	 * handling applies here too.
	 */
	public final void setContentRes(int content) {
		showTip(ResourceUtils.getString(content));	
	}
	
	public final void showTip(String content) {
		
		// Null or empty content clears the line instead of leaving the previous tip showing.
		if(!StringUtils.isEmpty(content))
			contentText.setText(content);
		else
			contentText.setText("");
	}
	
	public final void setPanelVisibility(int visible) {
		// showing is true only for VISIBLE; INVISIBLE and GONE both count as hidden, and only the
		// content line changes, not the rest of the panel.
		showing = (visible == View.VISIBLE);
		contentText.setVisibility(visible);
	}
	
	public final void startAnimation() {
		seismicView.animating = true;
		// invalidate requests a redraw right after the flag is set.
		seismicView.invalidate();
	}
	
	/**
	 * Stopping also hides the wave view, and startAnimation does not make it visible again.
	 */
	public final void stopAnimation() {
		seismicView.animating = false;
		seismicView.setVisibility(View.INVISIBLE);
	}
}
