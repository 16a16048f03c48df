/*
 * Handles navigation inside the ad web view. A load error hides the view, and links go first to
 * UiNavigator. Links it does not handle load in the same view when the network is connected, or
 * show a network error otherwise.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MusicWebViewClient extends WebViewClient {
	final MusicRecordView owner;

	MusicWebViewClient(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.owner.adWebView.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!UiNavigator.handleUrl(this.owner.getActivity(), url, true, null)) {
			if (!NetworkState.isConnected()) {
				ActivityUtils.showNetworkError(this.owner.getActivity(), null, 0);
			} else if (!StringUtils.isEmpty(url)) {

				try {
					view.loadUrl(url);
				} catch (Exception e) {
					;
				}
			}
		}

		// Returning true means the WebView itself never follows the link.
		return true;
	}
}
