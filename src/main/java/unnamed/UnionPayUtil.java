package unnamed;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * The UnionPay payment plugin: pays a trade number (mode "00" = live), installs the plugin.
 */
public final class UnionPayUtil {
	/** -1 when the plugin is not installed; the answer comes back by onActivityResult. */
	public static int startPay(Activity activity, String tn, String mode) {
		return UPPayAssistEx.startPay(activity, null, null, tn, mode);
	}

	public static void installService(Activity activity) {
		UPPayAssistEx.installUPPayPlugin(activity);
	}
}
