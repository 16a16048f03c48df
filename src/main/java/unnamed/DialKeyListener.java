package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

/**
 * The dial keypad's keys (codes of DialKeyClickListener; data true for a long press): a digit or
 * '#' is typed at the cursor, the call key dials; a long press on 1-9 is speed dial, on 0 a '+'.
 */
public final class DialKeyListener implements ResultListener
{
    final MainDial dial;

    public DialKeyListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final void onResult(int code, Object data)
    {
        boolean longPress = Boolean.TRUE.equals(data);
        if (code == DialKeyClickListener.KEY_LEFT)
        {
            if (!longPress)
                dial.dialCurrent();
        }
        else if (code == DialKeyClickListener.KEY_RIGHT)
        {
            if (!longPress)
                type("#");
        }
        else if (longPress)
        {
            if (code == 0)
                type("+");
            else
                dial.dialSpeedDial(code);
        }
        else
        {
            type(String.valueOf(code));
        }
    }

    /** Types text at the cursor and shows the matches, as MainDial does for its own input. */
    private void type(String text)
    {
        dial.appendInput(text);
        MainDial.getCallLogList(dial).setVisibility(View.GONE);
        MainDial.getMatchList(dial).setVisibility(View.VISIBLE);
        MainDial.refreshInputSize(dial);
        MainDial.getHiddenInput(dial).setText(MainDial.getInputText(dial));
        MainDial.getAdapter(dial).notifyDataSetChanged();
        MainDial.showNumberPanel(dial);
        dial.updatePanel();
        dial.updateHint();
    }
}
