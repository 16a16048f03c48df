package unnamed;

/**
 * StringUtils under the name some callers use.
 */
public final class StringUtil extends StringUtils
{
}
