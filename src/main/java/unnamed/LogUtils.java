package unnamed;

/**
 * Logger under the name some callers use.
 */
public final class LogUtils extends Logger
{
}
