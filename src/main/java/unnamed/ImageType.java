package unnamed;

/**
 * PathOption under the name some callers use.
 */
public final class ImageType extends PathOption
{
	private ImageType()
	{
		super(null);
	}
}
