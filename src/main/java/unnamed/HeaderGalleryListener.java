package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a trace of the contacts tab's header gallery: told to the header's listener as sender
 * 1 with the NetTrace.
 */
public final class HeaderGalleryListener implements AdapterView.OnItemClickListener
{
	final ContactHeaderView headerView;

	public HeaderGalleryListener(ContactHeaderView headerView)
	{
		this.headerView = headerView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(headerView.listener != null && headerView.galleryAdapter != null)
			headerView.listener.onEvent(0, Integer.valueOf(1), headerView.galleryAdapter.getItem(position));
	}
}
