package unnamed;

/**
 * AccountUtils' login check under the name some callers use.
 */
public final class LoginManager
{
	public static boolean isLoggedIn()
	{
		return AccountUtils.isLoggedIn();
	}
}
