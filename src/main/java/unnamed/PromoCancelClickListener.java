package unnamed;

import android.view.View;

/**
 * The cancel button of a PromoDialog: closes it with DialogResult.cancel.
 */
final class PromoCancelClickListener implements View.OnClickListener
{
	final PromoDialog dialog;

	PromoCancelClickListener(PromoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.close(DialogResult.cancel);
	}
}
