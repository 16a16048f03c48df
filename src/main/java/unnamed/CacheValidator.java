package unnamed;

import org.json.JSONObject;

/**
 * Checks of a cached answer (ResponseChecker and SignVerifier are the same checks under other
 * names): isValid whether the cached text can be used, isFresh whether it is the version the
 * server now has (an answer's "message" names its version; a kept copy is plain or encoded).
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
		JSONObject kept = PrefsUtil.parseJson(content);
		if(kept == null)
		{
			kept = PrefsUtil.parseJson(PrefsUtil.decode(content));
		}
		return serverVersion != null && serverVersion.equals(PrefsUtil.getString(kept, "message", null));
	}

	public static boolean isSame(String content, String serverVersion)
	{
		return isFresh(content, serverVersion);
	}
}
