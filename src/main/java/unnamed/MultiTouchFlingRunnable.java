/*
 * Animates a fling for 200 ms. Each run scrolls the view vertically by velocity times elapsed
 * milliseconds, minus the distance already applied as kept in the view's lastValue, then re-posts
 * itself until the duration has passed.
 */
package unnamed;

import com.evsafen.voip.widget.mygallery.MultiTouchImageView;

public final class MultiTouchFlingRunnable implements Runnable {

	/** 流畅滚动持续时间 */
	final float duration;
	final float velocity;
	final long startTime;
	final MultiTouchImageView view;
	
	public MultiTouchFlingRunnable(MultiTouchImageView view, long startTime, float velocity) {
		this.view = view;
		this.duration = 200.0F;
		this.startTime = startTime;
		this.velocity = velocity;
	}
	
	@Override
	public final void run() {
		long timeOffset = System.currentTimeMillis() - startTime;
		float elapsed = Math.min(duration, timeOffset);
		float step = velocity * elapsed - view.lastValue;
		view.scrollBy(0.0F, step);
		view.lastValue = velocity * elapsed;
		if (elapsed < duration)
			view.handler.post(this);
	}
	
}
