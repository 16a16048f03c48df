package unnamed;

import android.app.Activity;

/**
 * Where the screens register themselves: the one ActivityStack.
 */
public final class ActivityRegistry
{
	public static SectionIndex sections = null;

	public static void init()
	{
		if(sections == null)
		{
			sections = ActivityStack.getInstance();
		}
	}

	public static void remove(Activity activity)
	{
		if(sections != null)
		{
			sections.remove(activity.hashCode());
		}
	}
}
