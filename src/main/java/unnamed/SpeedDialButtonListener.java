package unnamed;

import com.evsafen.voip.appUi.activity.MainDial;

/** The SETTING button of the "speed-dial key not set" dialog: opens the speed-dial settings. */
public final class SpeedDialButtonListener implements DialogCallback
{
    final MainDial dial;

    public SpeedDialButtonListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onDialogResult(DialogResult result, ActionDialog dialog)
    {
        if (DialogResult.ok.equals(result))
            SpeedDialSettings.show(dial);
    }
}
