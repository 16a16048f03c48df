package com.evsafen.voip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceUtils;
import unnamed.StringUtils;

/**
 * Call status panel. The wave animation is driven through seismicView.animating.
 */
public class CMT extends LinearLayout{

	public View overlay = null;
	public boolean visibleFlag = true;
	public Context context;
	
	public ImageView iconImage;
	public TextView hintText;
	public TextView contentText;
	public TextView titleText;
	public TextView subText;
	public SeismicView seismicView;
	
	public CMT(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public final void setContentRes(int content) {
		setContentText(ResourceUtils.getString(content));	
	}
	
	public final void setContentText(String content) {
		
		if(!StringUtils.isEmpty(content))
			contentText.setText(content);
		else
			contentText.setText("");
	}
	
	public final void setContentVisibility(int visible) {
		// INVISIBLE and GONE both count as hidden.
		visibleFlag = (visible == View.VISIBLE);
		contentText.setVisibility(visible);
	}
	
	public final void startWave() {
		seismicView.animating = true;
	}
	
	/**
	 * Stopping also hides the wave view, and startWave does not make it visible again.
	 */
	public final void stopWave() {
		seismicView.animating = false;
		seismicView.setVisibility(View.INVISIBLE);
	}
}
