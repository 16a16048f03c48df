package unnamed;

/**
 * Told which button closed a PromoDialog.
 */
public interface PromoDialogCallback
{
	void onDialogResult(DialogResult result, PromoDialog dialog);
}
