package unnamed;

/** The account's state flags as the server last told them: bit 0 = the account expired. */
public final class AccountStatus
{
    public static boolean hasFlag(int flag)
    {
        return (PrefsHelper.getInt("app_info", "account_flags", 0) & (1 << flag)) != 0;
    }

    public static void setFlags(int flags)
    {
        PrefsHelper.putInt("app_info", "account_flags", flags);
    }
}
