/*
 * Reads strings and colours through the application context in AppContext.context, so callers need
 * no Context of their own. That field must be set before any of these methods is called. It also
 * checks whether a string is a phone number and shows the soft keyboard for a view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The app's resources read through the application context (ResourceUtil is the same helper
 * under its other name).
 */
public class ResourceUtils
{
	public static String getString(int resId)
	{
		return AppContext.context.getString(resId);
	}

	public static String getString(int resId, Object... args)
	{
		return AppContext.context.getString(resId, args);
	}

	public static String format(int resId, Object[] args)
	{
		return AppContext.context.getString(resId, args);
	}

	public static String formatString(int resId, Object[] args)
	{
		return format(resId, args);
	}

	/** Two strings one after the other. */
	public static CharSequence joinStrings(int firstId, int secondId)
	{
		return getString(firstId) + getString(secondId);
	}

	public static int getColor(int resId)
	{
		return AppContext.context.getResources().getColor(resId);
	}

	public static ColorStateList getColorStateList(int resId)
	{
		return AppContext.context.getResources().getColorStateList(resId);
	}

	/** Digits only (separators allowed when not strict: spaces and '-'). */
	public static boolean isPhoneNumber(String number, boolean strict)
	{
		if(StringUtils.isEmpty(number))
		{
			return false;
		}
		for(char c : number.toCharArray())
		{
			// Strict allows digits only, and loose also lets spaces and '-' through. For example,
			// "138-0000 1111" passes loose but fails strict at the '-'. A string that
			// StringUtils.isEmpty accepts fails both.
			if(!Character.isDigit(c) && (strict || (c != ' ' && c != '-')))
			{
				return false;
			}
		}
		return true;
	}

	public static Boolean isValidNumber(String number, boolean strict)
	{
		return Boolean.valueOf(isPhoneNumber(number, strict));
	}

	public static void showSoftInput(Context context, View view)
	{
		view.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
