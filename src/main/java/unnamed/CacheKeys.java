package unnamed;

/**
 * FilePathConfig under the name some callers use.
 */
public final class CacheKeys extends FilePathConfig
{
}
