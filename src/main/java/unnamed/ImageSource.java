package unnamed;

/**
 * PathType under the name some callers use.
 */
public final class ImageSource extends PathType
{
	private ImageSource()
	{
		super(null);
	}
}
