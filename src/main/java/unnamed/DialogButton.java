package unnamed;

import com.lovecall.packet.R;

/**
 * The buttons an ActionDialog shows: a confirming one (text, or 0 for none) and a cancelling one
 * (text, or 0 for none). DialogButtons, ButtonSet and ButtonType name the same sets.
 */
public class DialogButton
{
	public static final DialogButton OK = new DialogButton(R.string.dialog_ok, 0);
	public static final DialogButton POSITIVE = OK;
	public static final DialogButton NEGATIVE = new DialogButton(R.string.dialog_ok, R.string.dialog_close);
	public static final DialogButton OK_CANCEL = new DialogButton(R.string.dialog_ok, R.string.dialog_cancel);
	public static final DialogButton CONFIRM = OK_CANCEL;
	public static final DialogButton SETTING = new DialogButton(R.string.dialog_setting, R.string.dialog_cancel);
	/** An update that must be taken: only its OK. */
	public static final DialogButton DEFAULT = OK;
	/** An update that may be left: OK or later. */
	public static final DialogButton OPTIONAL = new DialogButton(R.string.dialog_ok, R.string.dialog_later);

	final int confirmText;

	final int cancelText;

	DialogButton(int confirmText, int cancelText)
	{
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}
}
