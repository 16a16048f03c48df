package com.evsafen.voip.platform;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evsafen.voip.ApplicationExt;
import com.evsafen.voip.appUi.MainTab;

import unnamed.AccountStatus;
import unnamed.HttpConfig;
import unnamed.HttpResult;
import unnamed.PrefsHelper;
import unnamed.PrefsUtil;

/**
 * The app's own service broadcasts: a request for the balance (5020) is answered from the server
 * with 5016 to the dial tab and the settings screen; a call-back closed while it waits (5025 on
 * ACTION_CALL) is hung up on the server by its token; the restart alarm (5022) starts the app
 * again after it ended itself.
 */
public final class GloadReceiver extends BRExt
{
	/** Registers the service receiver on the application (its primaryReceiver). */
	public static void register(ApplicationExt app)
	{
		app.primaryReceiver = new GloadReceiver();
		IntentFilter filter = new IntentFilter(ACTION_SERVICE_REQUEST);
		filter.addAction(ACTION_CALL);
		app.registerReceiver(app.primaryReceiver, filter);
	}

	@Override
	public void onReceive(final Context context, Intent intent)
	{
		if(!checkIntent(intent))
		{
			return;
		}
		int code = intent.getIntExtra("nofince", -1);
		if(ACTION_RESTART.equals(intent.getAction()) && code == 5022)
		{
			Intent launch = new Intent(context, MainTab.class);
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
		else if(ACTION_SERVICE_REQUEST.equals(intent.getAction()) && code == 5020)
		{
			new Thread("balance")
			{
				public void run()
				{
					sendBalance(context, HttpConfig.queryBalance());
				}
			}.start();
		}
		else if(ACTION_CALL.equals(intent.getAction()) && code == 5025)
		{
			final String token = intent.getStringExtra("token");
			new Thread("hangup")
			{
				public void run()
				{
					HttpConfig.hangupCallback(token);
				}
			}.start();
		}
	}

	/** Tells the dial tab and the settings screen the balance (5016), and keeps it. */
	static void sendBalance(Context context, HttpResult result)
	{
		boolean ok = result.isSuccess();
		String money = ok ? PrefsUtil.getString(result.getJson(), "balance", "") : PrefsHelper.getString("app_info", "balance", "");
		if(ok)
		{
			PrefsHelper.putString("app_info", "balance", money);
			AccountStatus.setFlags(result.getJson().optBoolean("expired", false) ? 1 : 0);
		}
		for(String action : new String[] {ACTION_MAIN_DIAL, ACTION_MAIN_SETTING})
		{
			Intent answer = new Intent(action);
			answer.putExtra("nofince", 5016);
			answer.putExtra("status", ok);
			answer.putExtra("money", money);
			answer.putExtra("tips", ok && result.getJson().optBoolean("expired", false));
			send(context, answer);
		}
	}
}
