package unnamed;

import android.content.Context;

/**
 * Hands a downloaded package to the system installer.
 */
public final class ApkInstaller
{
	public static void install(Context context, String path)
	{
		ProcessNameUtil.installApk(context, path);
	}
}
