/*
 * Null-tolerant text helpers: empty and blank tests, joining and literal splitting, and number and
 * boolean parsing that fall back instead of throwing. The clipboard is reached through
 * AppContext.context.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers (StringUtil is the same helper under its other name).
 */
public class StringUtils
{
	/**
	 * Whitespace counts as content here; isBlank trims first, so "  " is blank but not empty.
	 */
	public static boolean isEmpty(String text)
	{
		return text == null || text.length() == 0;
	}

	public static boolean isBlank(String text)
	{
		return text == null || text.trim().length() == 0;
	}

	public static String join(List<?> parts, String separator)
	{
		StringBuilder joined = new StringBuilder();
		if(parts != null)
		{
			for(Object part : parts)
			{
				// The separator is placed by the builder's length, so an empty leading part gets
				// none after it. For example, ["", "a"] with "," gives "a", not ",a".
				if(joined.length() > 0 && separator != null)
				{
					joined.append(separator);
				}
				joined.append(part);
			}
		}
		return joined.toString();
	}

	/** The parts between the separator (taken literally); empty for null text. */
	public static ArrayList<String> split(String text, String separator)
	{
		ArrayList<String> parts = new ArrayList<String>();
		if(!isEmpty(text))
		{
			int start = 0;
			// Each separator closes a part, and the rest after the last one is the final part. So
			// "a,,b" gives "a", "", "b", and "a," gives "a", "".
			for(int at; (at = text.indexOf(separator, start)) >= 0; start = at + separator.length())
			{
				parts.add(text.substring(start, at));
			}
			parts.add(text.substring(start));
		}
		return parts;
	}

	public static int toInt(String text, int def)
	{
		try
		{
			// Spaces are trimmed; null, non-numbers and values beyond int range all give def.
			return Integer.parseInt(text.trim());
		}
		catch(Exception e)
		{
			return def;
		}
	}

	public static int parseInt(String text, Integer def)
	{
		return toInt(text, def);
	}

	public static long toLong(String text, long def)
	{
		try
		{
			return Long.parseLong(text.trim());
		}
		catch(Exception e)
		{
			return def;
		}
	}

	/** The number in the text, or null when there is none. */
	public static Long toLongObject(String text)
	{
		try
		{
			return Long.valueOf(text.trim());
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/** "1" and "true" (any case) are true. */
	public static boolean toBoolean(String text)
	{
		return text != null && ("1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim()));
	}

	public static CharSequence getClipboardText()
	{
		ClipboardManager clipboard = (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
	}

	public static void setClipboardText(String text)
	{
		ClipboardManager clipboard = (ClipboardManager) AppContext.context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
