package unnamed;

import android.view.View;

/**
 * The cancel button of a SystemTipDialog: closes it with DialogResult.cancel.
 */
final class SystemTipCancelClickListener implements View.OnClickListener
{
	final SystemTipDialog dialog;

	SystemTipCancelClickListener(SystemTipDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.close(DialogResult.cancel);
	}
}
