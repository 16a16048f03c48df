package unnamed;

import android.view.View;

/**
 * The ok button of a PromoDialog: closes it with DialogResult.ok.
 */
final class PromoOkClickListener implements View.OnClickListener
{
	final PromoDialog dialog;

	PromoOkClickListener(PromoDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view)
	{
		this.dialog.close(DialogResult.ok);
	}
}
