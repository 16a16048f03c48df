package unnamed;

import android.view.View;

/**
 * A button of a NoticeDialog: closes the dialog with its result.
 */
abstract class NoticeButtonListener implements View.OnClickListener
{
	final NoticeDialog dialog;

	final DialogResult result;

	NoticeButtonListener(NoticeDialog dialog, DialogResult result)
	{
		this.dialog = dialog;
		this.result = result;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.close(this.result);
	}
}
