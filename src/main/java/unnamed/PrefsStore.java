package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences kept for one account (a preferences file per user).
 */
public final class PrefsStore
{
	public static SharedPreferences forUser(String user)
	{
		return AppContext.getContext().getSharedPreferences("user_" + user, Context.MODE_PRIVATE);
	}

	public static long getLong(SharedPreferences prefs, String key)
	{
		return prefs.getLong(key, 0L);
	}

	public static boolean putLong(SharedPreferences prefs, String key, long value)
	{
		return prefs.edit().putLong(key, value).commit();
	}
}
