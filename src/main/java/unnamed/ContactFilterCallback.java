/*
 * Receives filter results: stores the state object as the adapter's SectionIndex, notifies a
 * change, and also invalidates when position is 0.
 */
package unnamed;

final class ContactFilterCallback implements ActionCallback 
{
	final ContactListAdapter adapter;
	
	ContactFilterCallback(final ContactListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final void onAction(final int position, final Object state) 
	{
		this.adapter.data = (SectionIndex)state;
		this.adapter.notifyDataSetChanged();
		if (position == 0) 
			this.adapter.notifyDataSetInvalidated();
	}
}
