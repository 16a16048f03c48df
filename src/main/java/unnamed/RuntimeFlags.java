package unnamed;

/**
 * Process-wide flags: busy while the app tears its session down.
 */
public final class RuntimeFlags
{
	public static boolean busy = false;
}
