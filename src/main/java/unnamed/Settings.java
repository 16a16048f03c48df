/*
 * Reads and writes booleans in the "settings" preferences file, and longs in whatever preferences
 * the caller hands in; each write commits at once and returns whether it was stored.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The app's settings store (the preferences file "settings").
 */
public final class Settings
{
	public static SharedPreferences prefs()
	{
		return PrefsHelper.prefs("settings");
	}

	public static boolean getBoolean(String key, boolean def)
	{
		return prefs().getBoolean(key, def);
	}

	public static boolean putBoolean(String key, boolean value)
	{
		return prefs().edit().putBoolean(key, value).commit();
	}

	/**
	 * Unset keys read as 0.
	 */
	public static long getLong(SharedPreferences prefs, String key)
	{
		return prefs.getLong(key, 0L);
	}

	public static boolean putLong(SharedPreferences prefs, String key, long value)
	{
		return prefs.edit().putLong(key, value).commit();
	}
}
