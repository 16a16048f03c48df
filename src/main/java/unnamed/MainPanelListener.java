package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

/** The bottom bar's dial button while the dial tab shows: folds or unfolds the keypad. */
public final class MainPanelListener implements ActionCallback
{
    final MainDial dial;

    public MainPanelListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onAction(int code, Object data)
    {
        dial.switchPanel(dial.panelLayout.getVisibility() == View.VISIBLE ? 4 : 1);
    }
}
