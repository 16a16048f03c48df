/*
 * Reacts to contact-header events keyed by the Integer sender, not by eventType: sender 1 opens a
 * NetTrace's url, and senders 2 and 3 dispatch a UI action for two reserved ContactEntry ids.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainContact;

public final class MainContactEventListener implements ContactCallback
{
	final MainContact contact;
	public MainContactEventListener(final MainContact contact)
	{
		this.contact = contact;
	}
	@Override
	public final void onEvent(final int eventType, final Object sender, final Object data)
	{
		// sender must be an Integer, or the cast and unboxing throw; other sender values are
		// ignored.
		switch((Integer)sender)
		{
			case 1:
			{
				final NetTrace trace = (NetTrace)data;
				// A null trace is skipped, so nothing opens.
				if(trace != null)
				{
					UiNavigator.handleUrl(this.contact, trace.url, false, null);
				}
				break;
			}
			case 2:
			case 3:
			{
				final MainContact mainContact = this.contact;
				final ContactEntry entry = (ContactEntry)data;
				if(entry != null)
				{
					// Id -10001 dispatches ui_biness_contact with the entry's title and id as
					// extras, -10002 dispatches ui_thesong, and any other id does nothing.
					if(entry.id == -10001L)
					{
						final Intent intent = new Intent();
						intent.putExtra("title", entry.title);
						intent.putExtra("id", entry.id);
						UiNavigator.dispatchAction(mainContact, UiAction.ui_biness_contact, intent, null);
						break;
					}
					if(entry.id == -10002L)
					{
						UiNavigator.dispatchAction(mainContact, UiAction.ui_thesong, null, null);
					}
				}
				break;
			}
		}
	}
}
