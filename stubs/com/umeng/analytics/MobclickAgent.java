/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): usage analytics are a
 * service this build does not have, so it only accepts the app's calls. Online configuration
 * hands the listener the parameters set in onlineParams (the vendor console's part).
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

public final class MobclickAgent {

	/** The app is ending its process: nothing is pending to send. */
	public static void onKillProcess(Context context) {
	}

	/** The online parameters as the vendor's console holds them (null: none set). */
	public static JSONObject onlineParams = null;

	private static UmengOnlineConfigureListener onlineListener = null;

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		onlineListener = listener;
	}

	/** Fetches the online parameters: the listener receives those set, if any. */
	public static void updateOnlineConfig(Context context) {
		if (onlineListener != null && onlineParams != null) {
			onlineListener.onDataReceived(onlineParams);
		}
	}
}
