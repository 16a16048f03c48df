/*
 * Routes clicks to AppPreview.launchEntry: app_preivew_button_reg passes 0, app_preivew_button_go
 * passes -1 and app_preivew_button_login passes 2. Any other view id does nothing.
 */
package unnamed;

import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewClickListener implements View.OnClickListener {
	final AppPreview preview;
	public PreviewClickListener(AppPreview preview) {
		this.preview = preview;
	}
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.app_preivew_button_reg:
			AppPreview.launchEntry(this.preview, 0);
			return;
		case R.id.app_preivew_button_go:
			AppPreview.launchEntry(this.preview, -1);
			return;
		// The login case falls out of the switch to the call below.
		case R.id.app_preivew_button_login:
		}
		AppPreview.launchEntry(this.preview, 2);
	}
}
