package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewTouchListener implements View.OnTouchListener {
	final AppPreview preview;
	public PreviewTouchListener(AppPreview preview) {
		this.preview = preview;
	}
	public final boolean onTouch(View paramAnonymousView,
			MotionEvent paramAnonymousMotionEvent) {
		boolean handled = true;
		// getAction() == 1 is ACTION_UP. Lifting the finger snaps to a page and is not passed to
		// the gesture detector.
		if (paramAnonymousMotionEvent.getAction() == 1) {
			this.preview.snapToPage();
		} else {
			handled = AppPreview.getGestureDetector(this.preview).onTouchEvent(paramAnonymousMotionEvent);
		}
		return handled;
	}
}
