package unnamed;

/**
 * Where a file of the app lives: USER the account's data, AppPathFile the app's own files,
 * AppAssetFile the files shipped in the app (assets). ImageSource names the same places.
 */
public class PathType
{
	public static final PathType USER = new PathType("user");
	public static final PathType AppPathFile = new PathType("");
	public static final PathType AppAssetFile = new PathType(null);

	/** The folder under the app's files; null for assets. */
	final String folder;

	PathType(String folder)
	{
		this.folder = folder;
	}
}
