package unnamed;

import android.content.Context;

/**
 * Opens an ad network's offer wall. The ad networks are services outside the app: their wall is
 * the stand-in page VAdWallFree.
 */
public final class AdWallLauncher
{
	public static void launch(Context context)
	{
		Navigator.navigate(PageType.VAdWallFree, context, null);
	}
}
