/*
 * Draws sixteen equal-width bars centred on the view's mid-line. While animating is true, each
 * draw picks a fresh random height for every bar and schedules the next draw.
 */
package com.evsafen.voip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The voice wave of the call status panel: bars that move while animating and lie flat
 * otherwise.
 */
public class SeismicView extends View
{
	public boolean animating = false;

	private final Paint paint = new Paint();

	private final Random random = new Random();

	public SeismicView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(0xff3fae49);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int bars = 16;
		float width = getWidth() / (float) bars;
		int height = getHeight();
		for(int i = 0; i < bars; i++)
		{
			// With a 100 px tall view, an animating bar is 20 to 100 px high; a flat one is 10 px.
			float bar = height * (animating ? 0.2f + 0.8f * random.nextFloat() : 0.1f);
			canvas.drawRect(i * width + 1, (height - bar) / 2, (i + 1) * width - 1, (height + bar) / 2, paint);
		}
		if(animating)
		{
			// About eight frames a second; clearing animating ends the loop at the next draw.
			postInvalidateDelayed(120L);
		}
	}
}
