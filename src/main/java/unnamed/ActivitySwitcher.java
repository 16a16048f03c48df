package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

/**
 * Brings a tab's screen to the front of the main frame.
 */
public final class ActivitySwitcher
{
	/** Shows the tab whose screen is that class (front: only when the frame has such a tab). */
	public static void switchTo(MainTabUI ui, Class<?> screen, boolean front)
	{
		if(front && ui.hasTab(screen))
		{
			ui.getTabHost().setCurrentTabByTag(screen.getName());
		}
	}
}
