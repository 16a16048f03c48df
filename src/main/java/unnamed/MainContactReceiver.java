package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.platform.BRExt;

/**
 * The contacts tab's broadcast (BRExt.f): the contacts changed, so the list (searched again when
 * a text is typed), the search hint and the header are refreshed.
 */
public final class MainContactReceiver extends BRExt
{
	final MainContact contact;

	public MainContactReceiver(final MainContact contact)
	{
		this.contact = contact;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		if(!BRExt.f.equals(intent.getAction()) || !checkIntent(intent))
			return;
		final String text = MainContact.getSearchView(this.contact).getText().toString();
		if(text.length() > 0)
			MainContact.getIndexAdapter(this.contact).getFilter().filter(text);
		else
			MainContact.getIndexAdapter(this.contact).notifyDataSetChanged();
		this.contact.updateSearchHint();
		this.contact.refreshHeader(1, false);
	}
}
