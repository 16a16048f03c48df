/*
 * Web view client for the money screen's ad view. shouldOverrideUrlLoading returns true on every
 * path, so the web view never loads a link by itself. Links go first to UiNavigator; an invalid
 * session opens login, an empty URL is dropped, and any other URL loads in the same view. A load
 * error hides the ad view.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyWebViewClient extends WebViewClient {
    final MainMomey mainMomey;

    public MainMomeyWebViewClient(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (UiNavigator.handleUrl(this.mainMomey, url, true, null)) {
            return true;
        }
        if (!AccountUtils.isSessionValid()) {
            ActivityUtils.openLogin(this.mainMomey, null, 0);
            return true;
        } else if (StringUtils.isEmpty(url)) {
            return true;
        } else {
            try {
                // An exception from loading is ignored and still counts as handled.
                view.loadUrl(url);
                return true;
            } catch (Exception e) {
                return true;
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MainMomey.getAdView(this.mainMomey).setVisibility(View.GONE);
    }
}
