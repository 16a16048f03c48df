package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/**
 * The account's state for the dial tab: code = the account flags (AccountStatus), data = the
 * balance text. Shows the balance and, when the account expired, its tip.
 */
public final class AccountCallback implements ActionCallback
{
    final MainDial dial;

    public AccountCallback(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onAction(int code, Object data)
    {
        AccountStatus.setFlags(code);
        dial.updateMoney(true, data == null ? "" : String.valueOf(data));
        MainDial.showExpiredTip(dial);
    }
}
