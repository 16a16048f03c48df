package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Sets up a WebView's storage for the app's web pages (SDK_7).
 */
public interface WebViewInjector
{
	void inject(WebView targetView, Context context);
}
