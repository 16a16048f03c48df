package unnamed;

import com.lovecall.packet.R;

/** The dial keypad's XML attributes; index 0 is the keypad type (0 dial pad, 2 in-call pad). */
public final class DialKeyboardStyleable
{
    public static final int[] ATTRS = R.styleable.DialKeyboard;
}
