package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * The app's stored UI configuration (AppConfig), and key-press vibration.
 */
public final class ConfigManager
{
	private static final ConfigManager instance = new ConfigManager();

	AppConfig config = null;

	public static ConfigManager getInstance()
	{
		return instance;
	}

	/** The configuration, read from storage the first time (src is unused; fromCache reuses it). */
	public static AppConfig getConfig(Object src, boolean fromCache)
	{
		if(instance.config == null || !fromCache)
		{
			AppConfig.init();
		}
		return instance.config;
	}

	public final void save()
	{
		if(config != null)
		{
			PrefsHelper.putBoolean("app_config", "show_money", config.m_showMoney);
			PrefsHelper.putBoolean("app_config", "vibrate", config.m_vibrate);
		}
	}

	/** Vibrates in the pattern when key vibration is on. */
	public final void vibrate(long[] pattern)
	{
		AppConfig current = getConfig(null, true);
		if(current.m_vibrate && pattern != null)
		{
			((Vibrator) AppContext.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
		}
	}
}
