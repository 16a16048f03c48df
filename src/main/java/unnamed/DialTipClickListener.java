/*
 * Maps the tip bar's three views to action codes 1-3 and always passes null as the data.
 * TIP_RIGHT_LONG is never sent from this class.
 */
package unnamed;

import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.widget.DKB_Tip;

/**
 * Tip bar taps, told to DKB_Tip.listener: TIP_LEFT (keypad toggle), TIP_INPUT (the number),
 * TIP_RIGHT (delete); DialTipLongClickListener tells TIP_RIGHT_LONG.
 */
public final class DialTipClickListener implements View.OnClickListener
{
    public static final int TIP_LEFT = 1;
    public static final int TIP_INPUT = 2;
    public static final int TIP_RIGHT = 3;
    public static final int TIP_RIGHT_LONG = 4;

    final DKB_Tip tip;

    public DialTipClickListener(DKB_Tip tip)
    {
        this.tip = tip;
    }

    @Override
    public final void onClick(View view)
    {
        // With no listener set, taps are ignored.
        if (tip.listener == null)
            return;
        // A view id not listed below does nothing.
        switch (view.getId())
        {
            case R.id.widgetview_dial_keyboard_tip_left:
                tip.listener.onAction(TIP_LEFT, null);
                break;
            case R.id.widgetview_dial_keyboard_tip_input_layout:
                tip.listener.onAction(TIP_INPUT, null);
                break;
            case R.id.widgetview_dial_keyboard_tip_right:
                tip.listener.onAction(TIP_RIGHT, null);
                break;
        }
    }
}
