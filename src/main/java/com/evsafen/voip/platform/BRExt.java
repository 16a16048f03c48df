package com.evsafen.voip.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;

/**
 * The app's broadcasts: their actions, and a receiver base that takes only the broadcasts this app
 * sent (setupIntent marks them; checkIntent / isValid tell them apart). The "nofince" int extra
 * says what a broadcast is about.
 */
public abstract class BRExt extends BroadcastReceiver
{
	static final String PREFIX = "com.lovecall.packet.action.";

	/** The main frame (MainTabReceiver). */
	public static final String ACTION_NOTICE = PREFIX + "MAIN_NOTICE";
	public static final String NOTIFY_ACTION = ACTION_NOTICE;

	/** The contacts tab. */
	public static final String f = PREFIX + "MAIN_CONTACT";
	public static final String ACTION = f;
	public static final String ACTION_CONTACT_NOTICE = PREFIX + "CONTACT_NOTICE";

	/** The dial tab (DialEventReceiver). */
	public static final String ACTION_MAIN_DIAL = PREFIX + "MAIN_DIAL";
	public static final String ACTION_DIAL_STATUS = ACTION_MAIN_DIAL;

	/** The recharge tab. */
	public static final String g = PREFIX + "MAIN_MOMEY";
	public static final String ACTION_MAIN_MOMEY = g;

	/** The settings screen. */
	public static final String ACTION_MAIN_SETTING = PREFIX + "MAIN_SETTING";

	/** Results of the VoIP session (login and server state). */
	public static final String ACTION_NOTIFY = PREFIX + "NOTIFY";

	/** The call screen and the call's state. */
	public static final String ACTION_CALL = PREFIX + "CALL";
	public static final String callStateAction = PREFIX + "CALL_STATE";
	/** A renamed call record (5014) is the dial tab's news. */
	public static final String nameChangedAction = ACTION_MAIN_DIAL;

	/** Requests to the app's background service (e.g. the balance, 5020). */
	public static final String ACTION_SERVICE_REQUEST = PREFIX + "SERVICE_REQUEST";

	/** Starts the app again after it ended itself (5022). */
	public static final String ACTION_RESTART = PREFIX + "RESTART";

	static final String SIGN = "brext_sign";

	/** Marks a broadcast as this app's and keeps it inside the app. */
	public static void setupIntent(Intent intent)
	{
		intent.putExtra(SIGN, PREFIX);
		if(AppContext.context != null)
		{
			intent.setPackage(AppContext.context.getPackageName());
		}
	}

	public static void send(Context context, Intent intent)
	{
		setupIntent(intent);
		context.sendBroadcast(intent);
	}

	public static void broadcast(Context context, Intent intent)
	{
		send(context, intent);
	}

	public static void sendBroadcast(Context context, Intent intent)
	{
		send(context, intent);
	}

	/** Whether this app sent the broadcast. */
	public final boolean checkIntent(Intent intent)
	{
		return intent != null && PREFIX.equals(intent.getStringExtra(SIGN));
	}

	public final boolean isValid(Intent intent)
	{
		return checkIntent(intent);
	}
}
