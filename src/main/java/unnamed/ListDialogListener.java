/*
 * Handles a result from the dial tab's menu: only a MenuEntry with id 1003 opens the speed-dial
 * settings; null results, other data and other ids do nothing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/** The dial tab's menu: item 1003 opens the speed-dial settings. */
public final class ListDialogListener implements DataLoadListener
{
    final MainDial dial;

    public ListDialogListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onResult(CallbackResult result)
    {
        if (result != null && result.data instanceof MenuEntry && ((MenuEntry) result.data).id == 1003)
            SpeedDialSettings.show(dial);
    }
}
