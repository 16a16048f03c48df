package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, by file name (mostly "app_info").
 */
public final class PrefsHelper
{
	static SharedPreferences prefs(String file)
	{
		return AppContext.context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(String file, String key, String def)
	{
		return prefs(file).getString(key, def);
	}

	public static boolean putString(String file, String key, String value)
	{
		return prefs(file).edit().putString(key, value).commit();
	}

	public static int getInt(String file, String key, int def)
	{
		return prefs(file).getInt(key, def);
	}

	public static boolean putInt(String file, String key, int value)
	{
		return prefs(file).edit().putInt(key, value).commit();
	}

	public static long getLong(String file, String key)
	{
		return prefs(file).getLong(key, 0L);
	}

	public static boolean putLong(String file, String key, long value)
	{
		return prefs(file).edit().putLong(key, value).commit();
	}

	public static boolean getBoolean(String file, String key, boolean def)
	{
		return prefs(file).getBoolean(key, def);
	}

	public static boolean putBoolean(String file, String key, boolean value)
	{
		return prefs(file).edit().putBoolean(key, value).commit();
	}

	/** The startup key that the server gave this device while it is not registered. */
	public static String getKey()
	{
		return getString("app_info", "device_key", "");
	}

	public static boolean hasKey()
	{
		return !StringUtil.isEmpty(getKey());
	}

	/** Stores the key; null removes it. */
	public static void setKey(String key)
	{
		if(key == null)
		{
			prefs("app_info").edit().remove("device_key").commit();
		}
		else
		{
			putString("app_info", "device_key", key);
		}
	}

	/** The invitation text of SMS invites. */
	public static String getShareText()
	{
		return AppContext.context.getString(com.lovecall.packet.R.string.share_invite_text);
	}

	/** The app's download link put after the invitation (" " + link), "" when none is kept. */
	public static String getShareLink()
	{
		String link = getString("app_info", "share_link", "");
		return StringUtil.isEmpty(link) ? "" : " " + link;
	}

	/** The id of the system tip shown last. */
	public static void setLastShownId(long id)
	{
		putLong("app_info", "systip_show_id", id);
	}
}
