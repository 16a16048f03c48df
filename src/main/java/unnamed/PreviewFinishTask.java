/*
 * Runnable whose run() calls finish() on the given AppPreview.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewFinishTask implements Runnable {
	final AppPreview preview;

	public PreviewFinishTask(AppPreview preview) {
		this.preview = preview;
	}

	public final void run() {
		this.preview.finish();
	}
}
