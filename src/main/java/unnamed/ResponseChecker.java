package unnamed;

/**
 * CacheValidator under the name some callers use.
 */
public final class ResponseChecker extends CacheValidator
{
}
