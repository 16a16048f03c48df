/*
 * Moves the preview's scrollView horizontally by one small step per message toward the Integer
 * target in msg.obj. Code 1 moves right, code 0 moves left, and other codes only reach the base
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewScrollHandler extends Handler {
	final AppPreview preview;

	public PreviewScrollHandler(AppPreview preview) {
		this.preview = preview;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			int target = ((Integer) msg.obj).intValue();
			// step slowly once the target is reached, faster otherwise
			int step = this.preview.scrollView.getScrollX() + 1 >= target ? 1 : 3;
			this.preview.scrollView.scrollTo(step
					+ this.preview.scrollView.getScrollX(),
					this.preview.scrollView.getScrollY());
		} else if (msg.what == 0) {
			int target = ((Integer) msg.obj).intValue();
			// From scrollX 20 toward 10 the step is 3, since 19 > 10; from 11 the step is 1, since
			// 10 is not above 10, landing on 10.
			int step = this.preview.scrollView.getScrollX() - 1 > target ? 3 : 1;
			this.preview.scrollView.scrollTo(this.preview.scrollView.getScrollX() - step,
					this.preview.scrollView.getScrollY());
		}
		super.handleMessage(msg);
	}
}
