package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewTouchListener implements View.OnTouchListener {
	final AppPreview preview;
	public PreviewTouchListener(AppPreview preview) {
		this.preview = preview;
	}
	public final boolean onTouch(View view,
			MotionEvent event) {
		boolean handled = true;
		// Lifting the finger snaps to a page and is not passed to
		// the gesture detector.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.preview.snapToPage();
		} else {
			handled = AppPreview.getGestureDetector(this.preview).onTouchEvent(event);
		}
		return handled;
	}
}
