package unnamed;

/**
 * NetworkUtils under the name some callers use.
 */
public final class NetworkState extends NetworkUtils
{
}
