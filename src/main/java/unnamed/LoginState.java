package unnamed;

/**
 * The stored login of this device: the account (user) and whether it must log in again.
 */
public final class LoginState
{
	public final String user;

	public boolean requiresLogin;

	public LoginState(String user, boolean requiresLogin)
	{
		this.user = user;
		this.requiresLogin = requiresLogin;
	}

	/** Marks the account logged in (or out) and stores it. */
	public final void setLoggedIn(boolean loggedIn)
	{
		requiresLogin = !loggedIn;
		PrefsHelper.putBoolean("app_info", "logged_in", loggedIn);
	}
}
