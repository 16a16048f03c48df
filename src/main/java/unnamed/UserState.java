package unnamed;

/**
 * The account of this phone.
 */
public final class UserState
{
	/** Whether an account is logged in on this phone. */
	public static boolean hasAccount()
	{
		return PhoneUtils.isLoggedIn();
	}
}
