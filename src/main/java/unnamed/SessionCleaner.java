package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.MainTab;

/**
 * Ends the account's session on this phone (switch user / log out).
 */
public final class SessionCleaner
{
	/** Forgets the session (token, balance); the account stays, to be logged in again. */
	public static void clearSession()
	{
		PrefsHelper.putString("app_info", "token", "");
		PrefsHelper.putString("app_info", "balance", "");
		if(AppContext.session != null)
		{
			AppContext.session.setLoggedIn(false);
		}
	}

	/** Starts the app over from its launcher, which now asks for a login; restart false only resets. */
	public static void resetSession(boolean restart)
	{
		AppContext.launchMode = -1;
		if(restart)
		{
			if(AppContext.mainTab != null)
			{
				AppContext.mainTab.finish();
			}
			Intent intent = new Intent(AppContext.context, MainTab.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			AppContext.context.startActivity(intent);
		}
		RuntimeFlags.busy = false;
	}
}
