package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The phone's network (NetworkUtil and NetworkState are the same helper under other names).
 */
public class NetworkUtils
{
	public static boolean isConnected()
	{
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/** -1 without a network, else ConnectivityManager's TYPE_* of the active one. */
	public static int getNetworkType()
	{
		NetworkInfo info = activeNetwork();
		return info == null ? -1 : info.getType();
	}

	private static NetworkInfo activeNetwork()
	{
		ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
