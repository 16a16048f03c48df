/*
 * Keeps each badge's on/off state as a boolean under its enum name in the "app_markers"
 * preferences. Null and NONE are never stored and always read as unmarked. hasMarker and mark only
 * delegate.
 */
package unnamed;

/**
 * The "new" badges: which markers are set, kept across starts.
 */
public final class MarkerUtil
{
	public static boolean isMarked(NoneMarker marker)
	{
		return marker != null && marker != NoneMarker.NONE && PrefsHelper.getBoolean("app_markers", marker.name(), false);
	}

	public static boolean hasMarker(NoneMarker marker)
	{
		return isMarked(marker);
	}

	public static void setMarked(NoneMarker marker, boolean marked)
	{
		if(marker != null && marker != NoneMarker.NONE)
		{
			PrefsHelper.putBoolean("app_markers", marker.name(), marked);
		}
	}

	public static void mark(NoneMarker marker, boolean marked)
	{
		setMarked(marker, marked);
	}
}
