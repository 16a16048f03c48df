package unnamed;

/**
 * ColorUtils under the name some callers use.
 */
public final class ColorStateUtil extends ColorUtils
{
}
