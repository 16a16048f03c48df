package unnamed;

/**
 * Checks of a cached answer (ResponseChecker and SignVerifier are the same checks under other
 * names): isValid whether the cached text can be used, isFresh whether it is the version the
 * server now has (its "message" names the version: the cached text's digest).
 */
public class CacheValidator
{
	/** Usable: there is text (and, when strict, more than white space). */
	public static boolean isValid(String content, boolean strict)
	{
		return content != null && (strict ? content.trim().length() > 0 : content.length() > 0);
	}

	public static boolean isFresh(String content, String serverVersion)
	{
		return content != null && serverVersion != null && serverVersion.equals(FileUtils.keyFor(content));
	}

	public static boolean isSame(String content, String serverVersion)
	{
		return isFresh(content, serverVersion);
	}
}
