/*
 * Looks up a running process's name by its pid through ActivityManager, and hands an APK file path
 * to the system installer in a new task. Both methods are static and keep no state.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The name of a process of this app.
 */
public final class ProcessNameUtil
{
	public static String getProcessName(Context context, int pid)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if(manager != null && manager.getRunningAppProcesses() != null)
		{
			for(ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses())
			{
				if(process.pid == pid)
				{
					return process.processName;
				}
			}
		}
		// Null when no running app process has this pid, or when the service or its process list
		// is unavailable.
		return null;
	}

	/** Hands a downloaded package to the system installer. */
	public static void installApk(Context context, String path)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new java.io.File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
