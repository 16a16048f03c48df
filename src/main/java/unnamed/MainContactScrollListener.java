/*
 * Keeps the contact list's index letter and filter in step with scrolling. onScroll does nothing
 * until loaded is set, which the first touch scroll does. It then maps the first visible row,
 * minus one when the header is enabled, to an index entry, and updates the adapter only when the
 * letter changes. While the header has entries, is visible and sits at the top, the letter is '*'
 * and the filter is cleared.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.evsafen.voip.appUi.activity.MainContact;

public final class MainContactScrollListener implements AbsListView.OnScrollListener
{
	final MainContact contact;
	public MainContactScrollListener(final MainContact contact)
	{
		this.contact = contact;
	}
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		if(this.contact.loaded)
		{
			int firstVisiblePosition = view.getFirstVisiblePosition();
			if(this.contact.headerEnabled)
			{
				final ContactHeaderView headerView = MainContact.getHeaderView(this.contact);
				// count is extra entries plus row entries. The header counts only when it has
				// entries and is visible.
				final int count = (headerView.extraAdapter == null ? 0 : headerView.extraAdapter.entries.size()) + (headerView.rowAdapter == null ? 0 : headerView.rowAdapter.entries.size());
				if((count <= 0 ? 0 : count) > 0 && MainContact.getHeaderView(this.contact).getVisibility() == View.VISIBLE)
				{
					// Row 0 is the header itself. When it is the first visible row, the list shows
					// all contacts under '*' and returns before the section lookup.
					if(firstVisiblePosition == 0)
					{
						this.contact.indexChar = '*';
						MainContact.getContactAdapter(this.contact).setFilter(null);
						MainContact.getContactAdapter(this.contact).setIndexChar(this.contact.indexChar);
						MainContact.getContactAdapter(this.contact).selectedIndex = firstVisiblePosition;
						MainContact.getContactAdapter(this.contact).setHeaderShown(true, false);
						return;
					}
				}
				// With the header enabled, list position 1 is index position 0. For example, first
				// visible 5 looks up index entry 4.
				--firstVisiblePosition;
			}
			final ContactEntry sectionHeader = MainContact.getIndexAdapter(this.contact).getContact(firstVisiblePosition);
			// Only a change of letter updates the filter and the selection, so scrolling within
			// one section changes nothing. A null entry also leaves everything unchanged.
			if(sectionHeader != null && this.contact.indexChar != sectionHeader.letter)
			{
				this.contact.indexChar = sectionHeader.letter;
				MainContact.getContactAdapter(this.contact).setFilter(MainContact.getIndexAdapter(this.contact).getSectionByLetter(firstVisiblePosition, this.contact.indexChar));
				MainContact.getContactAdapter(this.contact).setIndexChar(this.contact.indexChar);
				MainContact.getContactAdapter(this.contact).selectedIndex = firstVisiblePosition;
			}
		}
	}
	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState)
	{
		// A touch scroll hides the header and the idle state shows it again. A fling leaves it
		// unchanged.
		if(scrollState == SCROLL_STATE_TOUCH_SCROLL)
		{
			// Setting loaded here is what enables onScroll, so the index does not follow the list
			// until the user first drags it.
			this.contact.loaded = true;
			MainContact.getContactAdapter(this.contact).setHeaderShown(false, true);
		}
		if(scrollState == SCROLL_STATE_IDLE)
		{
			MainContact.getContactAdapter(this.contact).setHeaderShown(true, true);
		}
	}
}
