package unnamed;

/**
 * Told which button closed an ActionDialog.
 */
public interface DialogCallback
{
	void onDialogResult(DialogResult result, ActionDialog dialog);
}
