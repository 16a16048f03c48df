/*
 * Updates the contact screen's header on the handler's thread from two messages. What 2 reloads
 * the header view. What 3 takes a list of traces in obj, shows it in a gallery in the header's
 * first row, and moves the contact list down by the header's height. Both cases lock on the header
 * view, and case 3 locks the MainContact before it, so code that takes both locks must use the
 * same order.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.widget.mygallery.MySimpleGallery;

import java.util.ArrayList;

public final class MainContactHandler extends Handler
{
	final MainContact contact;
	public MainContactHandler(final MainContact contact)
	{
		this.contact = contact;
	}
	@Override
	public final void handleMessage(final Message msg)
	{
		switch(msg.what)
		{
			case 2:
			{
				// With no header view there is nothing to reload, and synchronizing on null would
				// throw.
				if(MainContact.getHeaderView(this.contact) != null)
				{
					synchronized(MainContact.getHeaderView(this.contact))
					{
						MainContact.getHeaderView(this.contact).reload();
					}
				}
				break;
			}
			case 3:
			{
				// Any exception below, such as a bad obj or a layout params cast, is caught and
				// discarded, so the message is dropped without a log.
				try
				{
					// obj must be the trace list; a null obj or a missing header skips the whole
					// update.
					if(msg.obj != null && MainContact.getHeaderView(this.contact) != null)
					{
						synchronized(this.contact)
						{
							synchronized(MainContact.getHeaderView(this.contact))
							{
								final ContactHeaderView headerView = MainContact.getHeaderView(this.contact);
								final ArrayList traces = (ArrayList)msg.obj;
								final Integer rowKey = 1;
								// 第一行放在最上面，并带内边距
								if(!headerView.rows.containsKey(rowKey))
								{
									// The row container is created once and kept in rows under key
									// 1, so later messages reuse it.
									final LinearLayout layout = new LinearLayout(headerView.context);
									layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
									if(rowKey.intValue() == 1)
									{
										final int rightPadding = Dimens.dip(8);
										final int verticalPadding = Dimens.dip(6);
										layout.setPadding(0, verticalPadding, rightPadding, verticalPadding);
										headerView.addView(layout, 0);
									}
									else
									{
										headerView.addView(layout);
									}
									headerView.rows.put(rowKey, layout);
								}
								final ViewGroup group = (ViewGroup)headerView.rows.get(1);
								// The gallery, its spacing, item size, adapter and listener are
								// set up only while galleryAdapter is null. Later messages only
								// replace the adapter's items.
								if(headerView.galleryAdapter == null)
								{
									group.removeAllViews();
									headerView.galleryAdapter = new NetTraceAdapter(headerView.context);
									headerView.galleryAdapter.items = traces;
									final MySimpleGallery gallery = new MySimpleGallery(headerView.context);
									gallery.setSpacing(10);
									gallery.setItemSize(60, 60);
									gallery.setAdapter(headerView.galleryAdapter);
									group.addView(gallery, Dimens.matchParams);
									gallery.listener = new HeaderGalleryListener(headerView);
								}
								else
								{
									headerView.galleryAdapter.items = traces;
								}
								// Runs on both paths so the gallery redraws with the new list.
								headerView.galleryAdapter.notifyDataSetChanged();
								final MainContact mainContact = this.contact;
								// The contact list's top margin becomes the header height, so the
								// list starts below the header. The params must be FrameLayout
								// params; when they are null, both the margin and the refresh are
								// skipped.
								final int headerHeight = ContactHeaderView.headerHeight();
								final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mainContact.contactAdapter.getLayoutParams();
								if(lp != null)
								{
									lp.topMargin = headerHeight;
									mainContact.contactAdapter.refresh();
								}
							}
						}
					}
				}
				catch(final Exception ex)
				{
				}
				break;
			}
		}
	}
}
