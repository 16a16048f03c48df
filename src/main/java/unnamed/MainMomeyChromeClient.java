package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyChromeClient extends WebChromeClient {
    final MainMomey mainMomey;

    public MainMomeyChromeClient(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // The ad view turns visible at 99% progress or more, and only once
        // webInitialized is set.
        if (progress >= 99 && this.mainMomey.webInitialized) {
            MainMomey.getAdView(this.mainMomey).setVisibility(View.VISIBLE);
        }
    }
}
