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
		float f2 = Math.min(duration, timeOffset);
		// Scrolls only the change since the last frame, e.g. velocity 2 at 150 ms gives 300, minus
		// 260 already scrolled, so 40.
		float f1 = velocity * f2 - view.lastValue;
		view.scrollBy(0.0F, f1);
		view.lastValue = velocity * f2;
		// Stops once 200 ms have elapsed.
		if (f2 < duration)
			view.handler.post(this);
	}
	
}
