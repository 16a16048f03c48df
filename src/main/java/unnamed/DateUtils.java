package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores them: days as "yyyy-MM-dd", times as "yyyy-MM-dd HH:mm:ss".
 */
public final class DateUtils
{
	static final String DAY = "yyyy-MM-dd";

	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	public static String format(Date date)
	{
		return new SimpleDateFormat(DAY, Locale.US).format(date);
	}

	public static String currentTime()
	{
		return new SimpleDateFormat(TIME, Locale.US).format(new Date());
	}

	/** A time that currentTime wrote (or a day); null when unreadable. */
	public static Date parse(String text)
	{
		if(text == null)
		{
			return null;
		}
		try
		{
			return new SimpleDateFormat(text.length() > DAY.length() ? TIME : DAY, Locale.US).parse(text);
		}
		catch(ParseException e)
		{
			return null;
		}
	}

	/** Whole days between two day strings, in either order; 0 when one is unreadable. */
	public static int daysBetween(String first, String second)
	{
		Date a = parse(first);
		Date b = parse(second);
		if(a == null || b == null)
		{
			return 0;
		}
		return (int) Math.abs(Math.round((b.getTime() - a.getTime()) / 86400000.0));
	}

	public static boolean isSameDay(Date first, Date second)
	{
		if(first == null || second == null)
		{
			return false;
		}
		Calendar a = Calendar.getInstance();
		a.setTime(first);
		Calendar b = Calendar.getInstance();
		b.setTime(second);
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** Seconds as "mm:ss" (hours as "h:mm:ss"). */
	public static String formatDuration(long seconds)
	{
		long s = Math.max(0L, seconds);
		if(s >= 3600L)
		{
			return String.format(Locale.US, "%d:%02d:%02d", s / 3600L, s / 60L % 60L, s % 60L);
		}
		return String.format(Locale.US, "%02d:%02d", s / 60L, s % 60L);
	}
}
