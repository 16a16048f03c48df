package unnamed;

/**
 * The account's stored state and the app's background services.
 */
public final class ServiceController
{
	/** The stored login: null when no account was ever stored on this device. */
	public final LoginState loadLoginState()
	{
		String account = PrefsHelper.getString("app_info", "account", "");
		if(StringUtil.isEmpty(account))
		{
			return null;
		}
		return new LoginState(account, !PrefsHelper.getBoolean("app_info", "logged_in", false));
	}

	/** Stores a login that the server accepted; the next start opens the main frame. */
	public static void saveLogin(String account, String token)
	{
		PrefsHelper.putString("app_info", "account", account);
		PrefsHelper.putString("app_info", "token", token);
		AppContext.session = new LoginState(account, false);
		AppContext.session.setLoggedIn(true);
	}

	/** The balance last told by the server, as shown to the user. */
	public static String getMoneyText()
	{
		return PrefsHelper.getString("app_info", "balance", "");
	}

	/**
	 * Stops the background work: mode 1 ends the process' services, mode 2 also drops the
	 * session, so the next start must log in.
	 */
	public static void stopServices(int mode)
	{
		if(VoipServers.instance != null)
		{
			VoipServers.shutdown();
		}
		if(mode == 2 && AppContext.session != null)
		{
			AppContext.session.setLoggedIn(false);
		}
	}

	public static void stop(int mode)
	{
		stopServices(mode);
	}
}
