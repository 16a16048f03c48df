/*
 * Gives long presses the same codes as taps, with TRUE marking the press as long.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.DKB_Input;

/** Keypad long presses: the key's code (as DialKeyClickListener) with data Boolean.TRUE. */
public final class DialKeyLongClickListener implements View.OnLongClickListener
{
    final DKB_Input keyboard;

    public DialKeyLongClickListener(DKB_Input keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean onLongClick(View view)
    {
        int code = DialKeyClickListener.keyCode(view);
        // Returning false leaves the press unconsumed, so the view may still perform its normal
        // click.
        if (code < 0 || keyboard.listener == null)
            return false;
        keyboard.listener.onResult(code, Boolean.TRUE);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
