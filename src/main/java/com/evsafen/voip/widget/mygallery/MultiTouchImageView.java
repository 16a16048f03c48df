/*
 * Keeps all movement in one Matrix shown through the MATRIX scale type: drags translate it,
 * pinches and double taps rescale it around a point, and getScale reads its x-scale back. Touch
 * events go to the scale detector first and reach the gesture detector only while no pinch is in
 * progress, so a pinch is not also read as a drag. The handler runs the double-tap and fling
 * runnables, which get their start time and rates from here.
 */
package com.evsafen.voip.widget.mygallery;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import unnamed.MultiTouchFlingRunnable;
import unnamed.MultiTouchScaleRunnable;

/**
 * An image that is moved by dragging, zoomed by pinching (1x to 4x), zoomed to 2x and back by a
 * double tap (MultiTouchScaleRunnable) and slides on after a vertical fling (MultiTouchFlingRunnable).
 */
public class MultiTouchImageView extends ImageView {

	/** What the running fling has scrolled so far. */
	public float lastValue = 0f;
	public final Handler handler = new Handler();

	private final Matrix matrix = new Matrix();
	/**
	 * Reused by getScale on every call instead of allocating.
	 */
	private final float[] values = new float[9];
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaler;

	public MultiTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// The detector's distances are the old position minus the new one, so they are
				// negated to make the image follow the finger.
				scrollBy(-dx, -dy);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float from = getScale();
				// Toggles: below 2x goes to 2x, at 2x or more returns to 1x.
				float to = from < 2f ? 2f : 1f;
				// Passes a 200 ms duration, the start time, the start scale and the change per
				// millisecond: from 1x to 2x that is 0.005.
				handler.post(new MultiTouchScaleRunnable(MultiTouchImageView.this, 200f, System.currentTimeMillis(), from, (to - from) / 200f, e.getX(), e.getY()));
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// A new fling starts with nothing scrolled yet.
				lastValue = 0f;
				// Only the vertical speed is used, turned from px per second into px per ms and
				// quartered: 2000 px/s gives 0.5.
				handler.post(new MultiTouchFlingRunnable(MultiTouchImageView.this, System.currentTimeMillis(), vy / 1000f / 4f));
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public void scrollBy(float dx, float dy) {
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	/** Zooms to scale (1 to 4) around the point (px, py). */
	public void zoomTo(float scale, float px, float py) {
		scale = Math.max(1f, Math.min(4f, scale));
		// postScale multiplies the current scale, so the factor is target over current: at 2x,
		// asking for 3x posts 1.5.
		float by = scale / getScale();
		matrix.postScale(by, by, px, py);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaler.onTouchEvent(event);
		if (!scaler.isInProgress()) {
			gestures.onTouchEvent(event);
		}
		// Always true so the view keeps getting the rest of each gesture.
		return true;
	}
}
