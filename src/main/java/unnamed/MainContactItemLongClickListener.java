/*
 * A long press on a contacts-list row that holds a ContactEntry opens the contact edit page for
 * that entry, started from the MainContact activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.appUi.activity.MainContact;

/**
 * A long press on a contact of the contacts tab opens it in the editor.
 */
public final class MainContactItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final MainContact contact;

	public MainContactItemLongClickListener(final MainContact contact)
	{
		this.contact = contact;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		final Object item = parent.getItemAtPosition(position);
		// Rows that are not a ContactEntry return false, so the long press is not consumed and
		// default handling goes on.
		if(!(item instanceof ContactEntry))
			return false;
		final ContactEntry entry = (ContactEntry)item;
		Navigator.navigate(PageType.VContactEdit, this.contact, ContactIntents.build(entry.type, Long.valueOf(entry.id), null, 1, 0));
		return true;
	}
}
