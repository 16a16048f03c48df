/*
 * Gesture callbacks for the preview. A fling of any velocity calls snapToPage; fling, scroll,
 * single-tap-confirmed and tap-up all return false, reporting the event as unconsumed. Down, long
 * press and show press defer to the base listener.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final AppPreview preview;
	private PreviewGestureListener(AppPreview preview) {
		this.preview = preview;
	}

	/**
	 * The byte argument is unused.
	 */
	public PreviewGestureListener(AppPreview preview, byte b) {
		this(preview);
	}

	public final boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	public final boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		this.preview.snapToPage();
		return false;
	}

	public final void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	public final boolean onScroll(MotionEvent e1,
			MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public final void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	public final boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
