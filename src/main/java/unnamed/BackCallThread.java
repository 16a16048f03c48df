package unnamed;

import android.os.SystemClock;

/**
 * Asks the server to call the user back and connect him to the number. Accepted: the server's
 * message (5017), then the screen counts down and closes (5019); refused: the reason (5018).
 */
public final class BackCallThread extends Thread
{
	/** Seconds the call screen stays after the server accepted. */
	static final int CLOSE_AFTER = 5;

	final CallInfo call;

	public BackCallThread(CallInfo call, String name)
	{
		super(name);
		this.call = call;
	}

	@Override
	public final void run()
	{
		call.record(1);
		HttpResult result = HttpConfig.callback(call.prefix, call.number);
		call.callbackMessage = result.getMessage();
		if(result.isOk())
		{
			call.token = result.getJson().optString("token", null);
			call.callbackState = 1;
			CallRecordDao.updateTimestamp(call.userId);
			call.post(5017, call.callbackMessage);
			for(int left = CLOSE_AFTER; left >= 0 && !call.hangupRequested; left--)
			{
				call.post(5019, Integer.valueOf(left));
				SystemClock.sleep(1000L);
			}
		}
		else
		{
			call.callbackState = 2;
			call.post(5018, call.callbackMessage);
		}
		call.callbackDone = true;
		// The record's status is the request's outcome (callbackState: 1 accepted, 2 refused).
		CallRecordDao.updateStatus(call.userId, call.callbackState);
	}
}
