package unnamed;

import android.os.Handler;

/**
 * Keeps the shown call state current: the app's call status, and the talk time on the call
 * screen while a call is talking.
 */
public final class CallStateHelper
{
	public static void refresh()
	{
		AppContext.callStatus.setState(CallManager.state);
		Handler handler = CallSession.getInstance().uiHandler;
		if(handler != null && CallManager.state == 4)
		{
			handler.sendMessage(handler.obtainMessage(5024, null));
		}
	}
}
