/*
 * Handles clicks on the contact screen by view id. The title icon opens MainSetting, the add
 * button opens the VContactEdit page with arguments built by ContactIntents.build, and the sync
 * button opens the VContactSyn page. Clicks from any other view id fall through the switch and do
 * nothing.
 */
package unnamed;

import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.appUi.activity.MainSetting;

public final class MainContactClickListener implements View.OnClickListener
{
	final MainContact contact;
	public MainContactClickListener(final MainContact contact)
	{
		this.contact = contact;
	}
	@Override
	public final void onClick(final View v)
	{
		switch(v.getId())
		{
			case R.id.view_title_button_ico:
			{
				ActivityUtils.startActivity(this.contact, MainSetting.class);
				break;
			}
			case R.id.right_contact_add:
			{
				Navigator.navigate(PageType.VContactEdit, this.contact, ContactIntents.build(0, Long.valueOf(0L), null, 2, 0));
				break;
			}
			case R.id.left_contact_sync:
			{
				Navigator.navigate(PageType.VContactSyn, this.contact, null);
				break;
			}
		}
	}
}
