package unnamed;

import com.lovecall.packet.R;

/**
 * The VoIP server that calls go to: host and port chosen by VoipServers, else the default host
 * (an online-config host, else the setting voip_default_host) on the default port.
 */
public final class ServerConfig
{
	public static String host = null;

	public static int port = 2013;

	/** The host set by the online config; "" for none. */
	static String configHost = "";

	public static String defaultHost()
	{
		return StringUtil.isEmpty(configHost) ? ResourceUtil.getString(R.string.voip_default_host) : configHost;
	}

	/** The online config's host; "" goes back to the setting. */
	public static void update(String host)
	{
		configHost = host == null ? "" : host;
	}

	/** The host calls go to now. */
	public static String currentHost()
	{
		return StringUtil.isEmpty(host) ? defaultHost() : host;
	}
}
