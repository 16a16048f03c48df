package unnamed;

import android.util.Log;

/**
 * The app's error log (ErrorLogger and LogUtils are the same log under other names).
 */
public class Logger
{
	static final String TAG = "VoipCall";

	public static void log(Throwable e)
	{
		Log.w(TAG, e);
	}

	public static void error(Throwable e)
	{
		Log.e(TAG, "error", e);
	}

	public static void logError(Throwable e)
	{
		error(e);
	}

	public static void logException(Throwable e)
	{
		error(e);
	}
}
