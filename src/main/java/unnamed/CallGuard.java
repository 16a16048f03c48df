package unnamed;

import android.app.Activity;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.UiCallMain;

/**
 * Lets a new call start only while no other is being placed or talked; says so otherwise.
 */
public final class CallGuard
{
	public static boolean canStart(Activity activity, Class ownerClass)
	{
		if(CallManager.sessionId == -1 && !UiCallMain.dialing)
		{
			return true;
		}
		ActivityUtils.showToast(activity, ResourceUtil.getString(R.string.calling_status_busy));
		return false;
	}
}
