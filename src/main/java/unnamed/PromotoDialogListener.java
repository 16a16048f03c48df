/*
 * On an ok result, opens the promotion's links through UiNavigator when they exist. After any
 * result it clears the stored u_api_promoto preference.
 */
package unnamed;

final class PromotoDialogListener implements PromoDialogCallback
{
	final MainTabHandler owner;

	PromotoDialogListener(final MainTabHandler owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onDialogResult(final DialogResult dr, final PromoDialog dialog)
	{
		if(dr == DialogResult.ok)
		{
			final PromoInfo promoInfo = dialog.info;
			if(promoInfo != null && promoInfo.m_links != null)
			{
				UiNavigator.handleUrl(this.owner.ui, promoInfo.m_links, false, null);
			}
		}
		PrefsHelper.putString("app_info", "u_api_promoto", "");
	}
}
