package unnamed;

/**
 * The call settings kept in the app_info preferences (AppContext.init reads them at start): the
 * dial style (0 choose each call, 1 direct, 2 call-back), the area code put before local numbers,
 * and the caller-ID privilege the server last reported (-1 none).
 */
public final class SettingStore
{
	static final String CALL_STYLE = "call_style";

	static final String AREA_CODE = "area_code";

	public static int getCallStyle()
	{
		return PrefsHelper.getInt("app_info", CALL_STYLE, 0);
	}

	public static String getAreaCode()
	{
		return PrefsHelper.getString("app_info", AREA_CODE, "");
	}

	public static boolean saveCallStyle(int style)
	{
		return PrefsHelper.putInt("app_info", CALL_STYLE, style);
	}

	public static boolean saveAreaCode(String code)
	{
		return PrefsHelper.putString("app_info", AREA_CODE, code);
	}

	public static int getShowNumberState()
	{
		return PrefsHelper.getInt("app_info", "show_number_state", -1);
	}

	public static boolean saveShowNumberState(int state)
	{
		return PrefsHelper.putInt("app_info", "show_number_state", state);
	}
}
