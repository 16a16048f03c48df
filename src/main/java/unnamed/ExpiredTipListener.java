package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/** The account-expired tip: a tap on its text opens the account page (code 1, closed, does not). */
public final class ExpiredTipListener implements ActionCallback
{
    final MainDial dial;

    public ExpiredTipListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onAction(int code, Object data)
    {
        if (code == 0)
            MainDial.openProperty(dial);
    }
}
