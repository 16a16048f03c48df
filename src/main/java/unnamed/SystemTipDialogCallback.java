package unnamed;

/**
 * Told which button closed a SystemTipDialog.
 */
public interface SystemTipDialogCallback
{
	void onDialogResult(DialogResult result, SystemTipDialog dialog);
}
