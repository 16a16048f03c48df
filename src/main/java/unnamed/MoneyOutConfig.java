package unnamed;

import org.json.JSONObject;

/**
 * The server's "balance running out" tip: its text (moneyout_tip) and the link its button opens
 * (moneyout_tracert).
 */
public final class MoneyOutConfig
{
	static final String FILE = "moneyout";

	public static String getString(String key, String def)
	{
		return PrefsHelper.getString(FILE, key, def);
	}

	/** Keeps the server's tip; null drops the one kept. */
	public static void save(JSONObject config)
	{
		PrefsHelper.putString(FILE, "moneyout_tip", PrefsUtil.getString(config, "moneyout_tip", null));
		PrefsHelper.putString(FILE, "moneyout_tracert", PrefsUtil.getString(config, "moneyout_tracert", null));
	}

	/**
	 * A tip is kept and concerns someone: the logged-in user, or the main tabs are up. (With the
	 * login tab alone and no login it has no one to show to.)
	 */
	public static boolean canShow(boolean multiTab)
	{
		return !StringUtil.isEmpty(getString("moneyout_tip", null)) && (multiTab || PhoneUtils.isLoggedIn());
	}
}
