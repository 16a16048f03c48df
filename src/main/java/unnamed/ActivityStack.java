package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Map;

/**
 * The app's live screens in the order they opened (each under its hashCode); the last one is on
 * top. ActivityRegistry.sections and IndexCache.activityStack are this one stack.
 */
public final class ActivityStack extends SectionIndex
{
	private static final ActivityStack instance = new ActivityStack();

	public final Map<Object, Object> activities = values;

	public static ActivityStack getInstance()
	{
		return instance;
	}

	public static void pop(Activity activity)
	{
		if(activity != null)
		{
			instance.remove(activity.hashCode());
		}
	}

	/**
	 * Closes the screens over the main frame; the tab screens inside it stay unless all is true.
	 */
	public static void popAll(boolean all)
	{
		for(Object entry : new ArrayList<Object>(instance.entries))
		{
			Activity activity = (Activity) entry;
			if(all || AppContext.mainTab == null || !AppContext.mainTab.hosts(activity))
			{
				pop(activity);
				activity.finish();
			}
		}
	}
}
