/*
 * Turns keypad clicks into numeric key codes through keyCode, which DialKeyLongClickListener also
 * uses, so a tap and a long press on one key give the same code. The code goes to whatever
 * listener the keyboard holds at the moment of the click.
 */
package unnamed;

import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.widget.DKB_Input;

/**
 * Keypad taps: tells DKB_Input.listener the key's code (0-9 the digits, KEY_LEFT the call / star
 * key, KEY_RIGHT the pound key) with data Boolean.FALSE (a tap, not a long press).
 */
public final class DialKeyClickListener implements View.OnClickListener
{
    /**
     * 10 and 11 lie just past the digits 0-9, so no special key can be mistaken for a digit.
     */
    public static final int KEY_LEFT = 10;
    public static final int KEY_RIGHT = 11;

    /**
     * The keyboard itself is kept rather than its listener, so a listener set after construction
     * is still reached.
     */
    final DKB_Input keyboard;

    public DialKeyClickListener(DKB_Input keyboard)
    {
        this.keyboard = keyboard;
    }

    /** The code of a key view, or -1. */
    static int keyCode(View view)
    {
        switch (view.getId())
        {
            case R.id.widgetview_dial_keyboard_key_0: return 0;
            case R.id.widgetview_dial_keyboard_key_1: return 1;
            case R.id.widgetview_dial_keyboard_key_2: return 2;
            case R.id.widgetview_dial_keyboard_key_3: return 3;
            case R.id.widgetview_dial_keyboard_key_4: return 4;
            case R.id.widgetview_dial_keyboard_key_5: return 5;
            case R.id.widgetview_dial_keyboard_key_6: return 6;
            case R.id.widgetview_dial_keyboard_key_7: return 7;
            case R.id.widgetview_dial_keyboard_key_8: return 8;
            case R.id.widgetview_dial_keyboard_key_9: return 9;
            // Both the key and the layout around it give the same code, so a tap anywhere on that
            // area counts as the key.
            case R.id.widgetview_dial_keyboard_key_left:
            case R.id.widgetview_dial_keyboard_key_left_layout: return KEY_LEFT;
            case R.id.widgetview_dial_keyboard_key_right:
            case R.id.widgetview_dial_keyboard_key_right_layout: return KEY_RIGHT;
            // -1 marks a view that is not a key; callers use only codes of 0 and above.
            default: return -1;
        }
    }

    @Override
    public final void onClick(View view)
    {
        int code = keyCode(view);
        // A click on a view that is not a key, or with no listener set, is dropped silently.
        if (code >= 0 && keyboard.listener != null)
            keyboard.listener.onResult(code, Boolean.FALSE);
    }
}
