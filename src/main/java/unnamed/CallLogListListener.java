package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/** Call log rows: a tap dials the row's number, a long press offers the call-type choice. */
public final class CallLogListListener implements ResultListener
{
    final MainDial dial;

    public CallLogListListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onResult(int code, Object data)
    {
        if (data instanceof DialRecord)
            dial.dialRecord((DialRecord) data, code == 1);
    }
}
