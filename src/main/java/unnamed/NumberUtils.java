package unnamed;

/**
 * Dial strings.
 */
public final class NumberUtils
{
	/** The prefix (country code, may be null) followed by the number; "" without a number. */
	public static String buildNumber(String prefix, String number)
	{
		if(StringUtil.isEmpty(number))
		{
			return "";
		}
		return StringUtil.isEmpty(prefix) ? number : prefix + number;
	}
}
