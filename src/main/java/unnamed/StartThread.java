package unnamed;

import com.evsafen.voip.ApplicationExt;
import com.melvoto.library.phonesdk.PushSdk;
import com.umeng.analytics.MobclickAgent;

/**
 * The start's background work: the launch route (the startup key of an unregistered device), the
 * push service, and the online configuration (the VoIP server host).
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
			PushSdk.initFrontia(application);
			PushSdk.startPush(application);
			MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener());
			MobclickAgent.updateOnlineConfig(application);
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
	}
}
