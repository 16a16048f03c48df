package unnamed;

/**
 * NetworkUtils under the name some callers use.
 */
public final class NetworkUtil extends NetworkUtils
{
}
