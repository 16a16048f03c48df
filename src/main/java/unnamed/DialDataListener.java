package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/** Data that changed under the dial tab's lists: both lists are drawn again. */
public final class DialDataListener implements DataLoadListener
{
    final MainDial dial;

    public DialDataListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onResult(CallbackResult result)
    {
        if (MainDial.getCallLogAdapter(dial) != null)
            MainDial.getCallLogAdapter(dial).notifyDataSetChanged();
        MainDial.getAdapter(dial).notifyDataSetChanged();
        dial.updateListVisibility();
    }
}
