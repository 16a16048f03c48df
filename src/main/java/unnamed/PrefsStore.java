package unnamed;

import android.content.SharedPreferences;

/**
 * Preferences kept for one account (a preferences file per user).
 */
public final class PrefsStore
{
	public static SharedPreferences forUser(String user)
	{
		return PrefsHelper.prefs("user_" + user);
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
