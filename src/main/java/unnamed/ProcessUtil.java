package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * The app's processes, and what a push message left for the next launch to do.
 */
public final class ProcessUtil
{
	/** The action a push click asked for; NONE once the main frame has taken it. */
	public static UiAction state = UiAction.NONE;

	/** Whether some component of the app runs in a process of its own (the push service does). */
	public static boolean hasMultipleProcesses(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
			if(info.services != null)
			{
				for(ServiceInfo service : info.services)
				{
					if(service.processName != null && !service.processName.equals(context.getPackageName()))
					{
						return true;
					}
				}
			}
		}
		catch(Exception e)
		{
			Logger.log(e);
		}
		return false;
	}

	/** Keeps whether the push service bound this phone, and as which user. */
	public static void setPushBound(Context context, boolean bound, String userId)
	{
		PrefsHelper.putBoolean("app_info", "push_bound", bound);
		PrefsHelper.putString("app_info", "push_user", bound ? userId : "");
	}
}
