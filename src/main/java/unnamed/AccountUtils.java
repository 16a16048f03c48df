package unnamed;

/**
 * Whether an account is logged in on this phone.
 */
public final class AccountUtils
{
	public static boolean isLoggedIn()
	{
		return PhoneUtils.isLoggedIn();
	}

	/** Logged in with a session the server gave (a page may be used as this account). */
	public static boolean isSessionValid()
	{
		return isLoggedIn() && PrefsHelper.getString("app_info", "token", "").length() > 0;
	}
}
