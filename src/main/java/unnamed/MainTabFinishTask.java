/*
 * Runs Dimens.prepareFinish on the tab and then finishes it, discarding any exception either call
 * throws.
 */
package unnamed;

import com.evsafen.voip.appUi.MainTab;

public final class MainTabFinishTask implements Runnable
{
	final MainTab tab;
	public MainTabFinishTask(final MainTab tab)
	{
		this.tab = tab;
	}
	@Override
	public final void run()
	{
		try
		{
			Dimens.prepareFinish(this.tab);
			this.tab.finish();
		}
		catch(final Exception exc)
		{
		}
	}
}
