/*
 * Ends the system tip. An ok result opens its links if any, and then dialogState returns to 0.
 * When no money-out tip has started (moneyState 0), message 7 is posted to try one.
 */
package unnamed;

final class SystemTipDialogListener implements SystemTipDialogCallback
{
	final MainTabHandler owner;

	SystemTipDialogListener(final MainTabHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onDialogResult(final DialogResult dr, SystemTipDialog dialog)
	{
		if(dr == DialogResult.ok)
		{
			final SystemTipInfo systipInfo = dialog.info;
			if(systipInfo != null && systipInfo.m_links != null)
			{
				UiNavigator.handleUrl(this.owner.ui, systipInfo.m_links, false, null);
			}
		}
		this.owner.ui.dialogState = 0;
		if(this.owner.ui.moneyState == 0)
		{
			this.owner.ui.handler.sendEmptyMessage(7);
		}
	}
}
