package unnamed;

import com.evsafen.voip.ApplicationExt;

/**
 * The start's background work: the launch route (the startup key of an unregistered device).
 */
public final class StartThread extends Thread
{
	final ApplicationExt application;

	public StartThread(ApplicationExt application, String name)
	{
		super(name);
		this.application = application;
	}

	@Override
	public void run()
	{
		try
		{
			ApplicationExt.applyStartupRoute();
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
	}
}
