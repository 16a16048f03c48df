/*
 * Animates a zoom about a fixed pivot. Each run sets the scale to startScale plus scaleStep for
 * every elapsed millisecond, capped at duration, and re-posts itself on the view's handler until
 * the duration ends.
 */
package unnamed;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;

public final class MultiTouchScaleRunnable implements Runnable {
	
	/** 放大缩小过程动画时间 */
	final float duration;
	final float pivotY;
	final float pivotX;
	final float scaleStep;
	final float startScale;
	final long startTime;
	final MultiTouchImageView view;
	
	public MultiTouchScaleRunnable(MultiTouchImageView view, float duration, long startTime, float startScale, float scaleStep, float xPivot, float yPivot) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleStep = scaleStep;
		this.pivotX = xPivot;
		this.pivotY = yPivot;
	}

	@Override
	public final void run() {
		float elapsed;
		long t = System.currentTimeMillis();
		
		elapsed = Math.min(duration, t - startTime);
		
		// For example, startScale 1, scaleStep 0.005 and duration 200 end at scale 2.
		float scale = startScale + elapsed * scaleStep;
		view.zoomTo(scale, pivotX, pivotY);
		if (elapsed < duration) {
			view.handler.post(this);
		}
	}
}
