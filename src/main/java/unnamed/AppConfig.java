package unnamed;

/**
 * The app's stored UI configuration: whether the recharge tab shows, whether keys vibrate.
 */
public final class AppConfig
{
	public boolean m_showMoney = true;

	public boolean m_vibrate = true;

	/** Reads the configuration from storage into ConfigManager. */
	public static void init()
	{
		AppConfig config = new AppConfig();
		config.m_showMoney = PrefsHelper.getBoolean("app_config", "show_money", true);
		config.m_vibrate = PrefsHelper.getBoolean("app_config", "vibrate", true);
		ConfigManager.getInstance().config = config;
	}
}
