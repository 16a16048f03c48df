package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;

/** A long press on the number field: pastes a number from the clipboard, or clears the field. */
public final class InputLongClickListener implements View.OnLongClickListener
{
    final MainDial dial;

    public InputLongClickListener(MainDial dial)
    {
        this.dial = dial;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        MainDial.refreshInput(dial);
        return true;
    }
}
