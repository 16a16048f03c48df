package unnamed;

/**
 * ResourceUtils under the name some callers use.
 */
public final class ResourceUtil extends ResourceUtils
{
}
