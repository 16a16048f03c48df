/*
 * Routes contact-screen event codes to MainContact helpers: 0 selects an index letter and -1
 * clears it, 2 returns the list to the top with no filter, 1 selects a contact, and 3 scrolls to a
 * given position; other codes are ignored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainContact;

public final class MainContactActionListener implements ContactCallback
{
	final MainContact contact;
	public MainContactActionListener(final MainContact contact)
	{
		this.contact = contact;
	}
	@Override
	public final void onEvent(final int eventType, final Object sender, final Object data)
	{
		if(eventType == 0)
		{
			// sender must be non-null here and in case 1, since its toString() supplies the text;
			// data must be an Integer for cases 1 and 3.
			MainContact.selectIndexLetter(this.contact, true, sender.toString());
		}
		else if(eventType == 2)
		{
			MainContact.getContactList(this.contact).setSelection(0);
			MainContact.getContactAdapter(this.contact).setFilter(null);
		}
		else if(eventType == -1)
		{
			MainContact.selectIndexLetter(this.contact, false, null);
		}
		else if(eventType == 1)
		{
			MainContact.selectContact(this.contact, sender.toString(), (Integer) data);
		}
		else if(eventType == 3)
		{
			MainContact.getContactList(this.contact).setSelection((Integer) data);
		}
	}
}
