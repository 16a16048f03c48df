/*
 * Shows the ad web view once a page reports progress 100, but only after message 9 has configured
 * the view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
	final MusicRecordView owner;

	ProgressWebChromeClient(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress >= 100) {
			if (this.owner.adWebViewReady) {
				this.owner.adWebView.setVisibility(View.VISIBLE);
			}

		}
	}
}
