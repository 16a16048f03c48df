package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/** Rows of the match list (data: the number): a tap dials it, a long press puts it in the input. */
public final class MatchItemCallback implements ActionCallback
{
    final MainDial dial;

    public MatchItemCallback(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onAction(int code, Object data)
    {
        String number = (String) data;
        if (StringUtils.isEmpty(number))
            return;
        if (code == 0)
            MainDial.dialNumberQuiet(dial, number);
        else
            MainDial.setInputNumber(dial, number);
    }
}
