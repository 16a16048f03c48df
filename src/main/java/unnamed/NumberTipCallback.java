package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

/**
 * The tip bar above the keypad (codes of DialTipClickListener): the left area folds or unfolds
 * the keypad, the number shows the input row with the keypad, the right image deletes, and a long
 * press on it clears the input.
 */
public final class NumberTipCallback implements ActionCallback
{
    final MainDial dial;

    public NumberTipCallback(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onAction(int code, Object data)
    {
        switch (code)
        {
            case DialTipClickListener.TIP_LEFT:
                dial.switchPanel(dial.panelLayout.getVisibility() == View.VISIBLE ? 3 : 2);
                break;
            case DialTipClickListener.TIP_INPUT:
                MainDial.showNumberPanel(dial);
                dial.switchPanel(2);
                break;
            case DialTipClickListener.TIP_RIGHT:
                MainDial.onDeleteButton(dial);
                break;
            case DialTipClickListener.TIP_RIGHT_LONG:
                MainDial.resetInput(dial);
                break;
        }
    }
}
