/*
 * Closes the money-out tip. Any result marks it handled (moneyState 2) and clears dialogState. An
 * ok result opens the moneyout_tracert url; otherwise a system tip deferred with dialogState 2 is
 * re-posted as message 5 after 1 s.
 */
package unnamed;

final class MoneyOutDialogListener implements DialogCallback
{
	final MainTabHandler owner;

	MoneyOutDialogListener(final MainTabHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onDialogResult(final DialogResult dr, final ActionDialog dialog)
	{
		this.owner.ui.moneyState = 2;
		if(dr.equals(DialogResult.ok))
		{
			UiNavigator.handleUrl(this.owner.ui, MoneyOutConfig.getString("moneyout_tracert", null), false, null);
		}
		else if(this.owner.ui.dialogState == 2)
		{
			this.owner.ui.handler.sendEmptyMessageDelayed(5, 1000);
		}
		this.owner.ui.dialogState = 0;
	}
}
