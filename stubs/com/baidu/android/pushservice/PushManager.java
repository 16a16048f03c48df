/*
 * Stand-in for the Baidu push service (com.baidu.android.pushservice), which no registry serves.
 * startWork binds at once: the app's push receiver gets a bind result with a user id of this
 * device, as the real service would send it. A push message reaches the phone only when a test or
 * the start says so (notificationClicked: the user taps a pushed notification).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

	static final String USER_ID = UUID.randomUUID().toString().replace("-", "");

	static boolean lbsEnabled = true;

	static CustomPushNotificationBuilder builder = null;

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent bind = new Intent("com.baidu.android.pushservice.action.RECEIVE");
		bind.setPackage(context.getPackageName());
		bind.putExtra("method", "method_bind");
		bind.putExtra("error_msg", apiKey == null || apiKey.length() == 0 ? 10001 : 0);
		bind.putExtra("app_id", apiKey);
		bind.putExtra("user_id", USER_ID);
		bind.putExtra("channel_id", USER_ID);
		bind.putExtra("request_id", UUID.randomUUID().toString());
		context.sendBroadcast(bind);
	}

	/** The user taps a pushed notification whose custom content (JSON) is given. */
	public static void notificationClicked(Context context, String title, String description, String customContent) {
		Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
		click.setPackage(context.getPackageName());
		click.putExtra("notification_title", title);
		click.putExtra("notification_content", description);
		click.putExtra("extra_extra_custom_content", customContent);
		context.sendBroadcast(click);
	}

	public static void disableLbs(Context context) {
		lbsEnabled = false;
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder notificationBuilder) {
		builder = notificationBuilder;
	}
}
