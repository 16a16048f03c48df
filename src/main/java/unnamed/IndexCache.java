package unnamed;

/**
 * The app's cached screen state: the stack of live screens, and whether the main frame must
 * rebuild its tabs (after a login).
 */
public final class IndexCache
{
	public static ActivityStack activityStack = null;

	public static boolean dirty = false;

	public static void load()
	{
		activityStack = ActivityStack.getInstance();
	}

	public static void setDirty(boolean dirty)
	{
		IndexCache.dirty = dirty;
	}
}
