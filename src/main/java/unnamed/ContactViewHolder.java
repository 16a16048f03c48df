/*
 * Caches a contact row's avatar, name and letter-header views, stored as the row view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder 
{
	public ImageView headerView;
	public TextView nameView;
	public TextView letterView;
	final ContactListAdapter owner;
	
	ContactViewHolder(final ContactListAdapter owner)
	{
		this.owner = owner;
	}
}
