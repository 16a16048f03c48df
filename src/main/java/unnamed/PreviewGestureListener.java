package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.evsafen.voip.appUi.activity.util.AppPreview;

/**
 * Only a fling acts on the preview, by snapping to a page. Scroll and tap callbacks return false,
 * so they are not consumed.
 */
public final class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
	final AppPreview preview;
	private PreviewGestureListener(AppPreview preview) {
		this.preview = preview;
	}

	/**
	 * The byte argument is unused; it only selects this public constructor over the private one.
	 */
	public PreviewGestureListener(AppPreview preview, byte b) {
		this(preview);
	}

	public final boolean onDown(MotionEvent paramMotionEvent) {
		return super.onDown(paramMotionEvent);
	}

	public final boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		// After snapping it still returns false, and PreviewTouchListener passes that result on as
		// unhandled.
		this.preview.snapToPage();
		return false;
	}

	public final void onLongPress(MotionEvent paramMotionEvent) {
		super.onLongPress(paramMotionEvent);
	}

	public final boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return false;
	}

	public final void onShowPress(MotionEvent paramMotionEvent) {
		super.onShowPress(paramMotionEvent);
	}

	public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		return false;
	}

	public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		return false;
	}
}
