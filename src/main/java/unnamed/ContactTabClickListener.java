/*
 * A click on the contacts tab asks MainBarMenu to switch to tab 0; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

/**
 * The bottom bar's contacts tab.
 */
public final class ContactTabClickListener implements View.OnClickListener
{
	final MainBarMenu bar;

	public ContactTabClickListener(MainBarMenu bar)
	{
		this.bar = bar;
	}

	@Override
	public final void onClick(View view)
	{
		bar.switchTab(0);
	}
}
