/*
 * Plain int codes 0 to 4, rising in the order an activity passes through them.
 */
package unnamed;

/**
 * Lifecycle states of a BaseActivity.
 */
public final class ActivityState
{
	public static final int CREATED = 0;
	public static final int RESUMED = 1;
	public static final int PAUSED = 2;
	public static final int STOPPED = 3;
	public static final int DESTROYED = 4;
}
