package unnamed;

/**
 * The file names of the app's cached answers, by what they hold (CacheKeys is the same table under
 * its other name).
 */
public class FilePathConfig
{
	public static String getPath(String name)
	{
		return name + ".dat";
	}

	public static String get(String name)
	{
		return getPath(name);
	}
}
