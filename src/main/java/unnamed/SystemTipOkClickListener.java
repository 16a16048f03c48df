package unnamed;

import android.view.View;

/**
 * The ok button of a SystemTipDialog: closes it with DialogResult.ok.
 */
final class SystemTipOkClickListener implements View.OnClickListener
{
	final SystemTipDialog dialog;

	SystemTipOkClickListener(SystemTipDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.close(DialogResult.ok);
	}
}
