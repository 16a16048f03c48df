/*
 * Handles taps on the contacts tab's list by opening the VContactInfo page, putting the tapped
 * entry's id in the intent as "cid" and its type as "model".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.MainContact;

/**
 * A tap on a contact of the contacts tab opens its page (ContactEditPage).
 */
public final class MainContactItemClickListener implements AdapterView.OnItemClickListener
{
	final MainContact contact;

	public MainContactItemClickListener(final MainContact contact)
	{
		this.contact = contact;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// The row is looked up by position; the id argument is not used.
		final Object item = parent.getItemAtPosition(position);
		// Rows whose item is not a ContactEntry open nothing.
		if(item instanceof ContactEntry)
		{
			final ContactEntry entry = (ContactEntry)item;
			Navigator.navigate(PageType.VContactInfo, this.contact, new Intent().putExtra("cid", entry.id).putExtra("model", entry.type));
		}
	}
}
