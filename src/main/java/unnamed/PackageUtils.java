/*
 * Gives callers the package name that the passed context reports.
 */
package unnamed;

import android.content.Context;

/**
 * This app's package.
 */
public final class PackageUtils
{
	public static String getPackageName(Context context)
	{
		return context.getPackageName();
	}
}
