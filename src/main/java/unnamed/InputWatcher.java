package unnamed;

import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches one input field of a list row: the row index, whether it is the PIN field, how the
 * digits are grouped (kind = digits per group, 0 none) and the tip that counts them.
 */
public abstract class InputWatcher implements TextWatcher {
	public int index = 0;
	public boolean password = false;
	public int kind = 0;
	public TextView tipView = null;
}
