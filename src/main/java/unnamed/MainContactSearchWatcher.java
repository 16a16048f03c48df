package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainContact;

/**
 * The contacts tab's search text narrows the list (the list adapter's filter). While a text is
 * typed the header and the index bar are put away.
 */
public final class MainContactSearchWatcher implements TextWatcher
{
	final MainContact contact;

	public MainContactSearchWatcher(final MainContact contact)
	{
		this.contact = contact;
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
		final int visibility = s.length() > 0 ? View.GONE : View.VISIBLE;
		if(MainContact.getHeaderView(this.contact) != null)
			MainContact.getHeaderView(this.contact).setVisibility(visibility);
		MainContact.getContactAdapter(this.contact).setVisibility(visibility);
		MainContact.getIndexAdapter(this.contact).getFilter().filter(s.toString());
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
	}
}
