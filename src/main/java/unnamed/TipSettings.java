package unnamed;

/** The call screen's tip, once the user dismissed it. */
public final class TipSettings
{
    public static void setTipDismissed()
    {
        PrefsHelper.putBoolean("app_info", "call_tip_dismissed", true);
    }

    public static boolean isTipDismissed()
    {
        return PrefsHelper.getBoolean("app_info", "call_tip_dismissed", false);
    }
}
