/*
 * Drives the preview's scrolling by posting messages to its scroll handler, which does the
 * scrollTo. In normal mode position climbs by 3 toward reversePosition, and each tick requests a
 * leftward step toward origin. In reverse mode reversePosition climbs toward position, and each
 * tick requests a rightward step. When the counter catches up, it is clamped and scrollTimer is
 * cancelled.
 */
package unnamed;

import android.os.Message;

import com.evsafen.voip.appUi.activity.util.AppPreview;

import java.util.TimerTask;

public final class ScrollTimerTask extends TimerTask {
	public int origin;

	public int position;
	final AppPreview preview;

	public int reversePosition;
	public boolean reverse = false;

	private ScrollTimerTask(AppPreview preview) {
		this.preview = preview;
	}

	public ScrollTimerTask(AppPreview preview, byte b) {
		this(preview);
	}

	public final void run() {
		if (this.reverse) {
			if (this.reversePosition >= this.position) {
				this.reversePosition = this.position;
				this.preview.scrollTimer.cancel();
			} else {
				this.reversePosition += 3;
				Message message = AppPreview.getScrollHandler(this.preview)
						.obtainMessage();
				message.what = 1;
				message.obj = Integer.valueOf(this.position);
				AppPreview.getScrollHandler(this.preview).sendMessage(message);
			}
		} else if (this.position >= this.reversePosition) {
			this.position = this.reversePosition;
			this.preview.scrollTimer.cancel();
		} else {
			this.position += 3;
			Message message = AppPreview.getScrollHandler(this.preview)
					.obtainMessage();
			message.what = 0;
			message.obj = Integer.valueOf(this.origin);
			AppPreview.getScrollHandler(this.preview).sendMessage(message);
		}
	}
}
