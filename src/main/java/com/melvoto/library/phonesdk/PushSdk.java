/*
 * Sets up the Baidu push service. initFrontia initialises the Frontia application. startPush
 * starts push work with the API key, turns off location-based service and installs a custom
 * notification layout. Each step runs only when the key string is non-empty, and exceptions are
 * logged rather than thrown.
 */
package com.melvoto.library.phonesdk;

import android.app.Notification;
import android.content.Context;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.frontia.FrontiaApplication;
import com.lovecall.packet.R;

import unnamed.AppContext;
import unnamed.ErrorLogger;
import unnamed.StringUtil;

public class PushSdk {

	public static void initFrontia(Context c) {
		try {
			if(StringUtil.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
				return;
			}

			FrontiaApplication.initFrontiaApplication(c);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Also returns true when the key is empty, since that path just skips setup. It returns false
	 * only when an exception is caught, and the setupNotification result is not checked.
	 */
	public static boolean startPush(Context c) {
		boolean ok = false;
		try {
			if(!StringUtil.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
				PushManager.startWork(c.getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
				PushSettings.enableDebugMode(c, AppContext.DEBUGABLE);

				PushManager.disableLbs(c.getApplicationContext());
				setupNotification(c);
			}

			ok = true;
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return ok;
	}

	private static boolean setupNotification(Context c) {
		boolean ok = false;
		try {
			if(StringUtil.isEmpty("YOUR_BAIDU_PUSH_API_KEY")) {
				ok = true;
			} else {
				// Binds the layout's icon, title and text view ids. Auto-cancel removes the
				// notification when it is tapped, and it plays the default sound and vibration.
				CustomPushNotificationBuilder build = new CustomPushNotificationBuilder(c.getApplicationContext(), R.layout.widgetview_push_layout, R.id.push_notification_icon, R.id.push_notification_title, R.id.push_notification_text);
				build.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
				build.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
				build.setStatusbarIcon(R.drawable.icon);
				build.setLayoutDrawable(R.drawable.icon);

				// Registers the builder under id 11.
				PushManager.setNotificationBuilder(c, 11, build);

				ok = true;
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return ok;
	}
}
