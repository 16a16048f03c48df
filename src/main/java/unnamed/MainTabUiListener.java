/*
 * Turns result codes into tab switches. Code 1000 switches to the Integer tab type in data, code
 * 1001 only unboxes data, and any other code is itself the tab to switch to. Tab 1 first switches
 * to MainDial.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainTabUiListener implements ResultListener
{
	final MainTabUI ui;

	public MainTabUiListener(final MainTabUI ui)
	{
		this.ui = ui;
	}

	@Override
	public final void onResult(final int resultCode, final Object data)
	{
		if(resultCode == 1000 || resultCode == 1001)
		{
			if(resultCode == 1000)
			{
				final int type = (Integer)data;
				if(type == 1)
				{
					ActivitySwitcher.switchTo(this.ui, MainDial.class, true);
				}
				this.ui.switchTab(type, true);
			}
			else
			{
				((Integer) data).intValue();
				return;
			}
		}
		else
		{
			if(resultCode == 1)
			{
				ActivitySwitcher.switchTo(this.ui, MainDial.class, true);
			}
			// The meal tab opens only when the switch to tab 2 succeeds, data is "toMeal" and
			// MainMomey is current; exceptions there are discarded.
			if(this.ui.switchTab(resultCode, false) && resultCode == 2 && data != null && !"".equals(data))
			{
				try
				{
					if((this.ui.getCurrentActivity() instanceof MainMomey) && "toMeal".equals(data))
					{
						((MainMomey) this.ui.getCurrentActivity()).showMealTab();
					}
				}
				catch(final Exception exc)
				{
				}
			}
		}
	}
}
