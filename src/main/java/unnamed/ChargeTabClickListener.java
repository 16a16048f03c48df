/*
 * Each click asks the bar to switch to tab 2. switchTab's result is ignored, so clicking the tab
 * already shown triggers nothing further.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

/**
 * The bottom bar's recharge tab.
 */
public final class ChargeTabClickListener implements View.OnClickListener
{
	final MainBarMenu bar;

	public ChargeTabClickListener(MainBarMenu bar)
	{
		this.bar = bar;
	}

	@Override
	public final void onClick(View view)
	{
		bar.switchTab(2);
	}
}
