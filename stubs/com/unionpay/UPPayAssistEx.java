/*
 * Stand-in for the UnionPay mobile payment plugin's entry (com.unionpay.UPPayAssistEx). The plugin
 * is a billing service: it counts as not installed until installUPPayPlugin; once installed it
 * opens its pay screen (uppay.PayActivity), which answers "cancel" unless a test answers otherwise.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {

	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;

	public static boolean installed = false;

	/** Opens the plugin's pay screen for trade number orderInfo; its answer comes by onActivityResult. */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		if (!installed) {
			return PLUGIN_NOT_FOUND;
		}
		activity.startActivityForResult(new Intent(activity, PayActivity.class).putExtra("tn", orderInfo).putExtra("mode", mode), 10);
		return PLUGIN_VALID;
	}

	public static boolean installUPPayPlugin(Context context) {
		installed = true;
		return true;
	}
}
