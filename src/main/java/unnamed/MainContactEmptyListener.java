/*
 * Supplies an action callback for the contact screen whose onAction ignores its result code and
 * data.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

public final class MainContactEmptyListener implements ActionCallback
{
	final MainContact contact;
	public MainContactEmptyListener(final MainContact contact)
	{
		this.contact = contact;
	}
	@Override
	public final void onAction(final int resultCode, final Object data)
	{
	}
}
