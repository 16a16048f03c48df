/*
 * Starts the tab's launch by calling startLaunch on the MainTab it was given.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTab;

public final class MainTabRefreshTask implements Runnable
{
	final MainTab tab;
	public MainTabRefreshTask(final MainTab tab)
	{
		this.tab = tab;
	}
	@Override
	public final void run()
	{
		this.tab.startLaunch();
	}
}
