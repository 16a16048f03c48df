package unnamed;

/**
 * The kind of a file, which picks its folder: Text, Image, or None (the place itself). ImageType
 * names the same kinds.
 */
public class PathOption
{
	public static final PathOption Text = new PathOption("text");
	public static final PathOption Image = new PathOption("image");
	public static final PathOption None = new PathOption("");

	final String folder;

	PathOption(String folder)
	{
		this.folder = folder;
	}
}
