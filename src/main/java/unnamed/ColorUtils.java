package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Colours given as "#RRGGBB" text, and pressed/normal pairs of them (ColorStateUtil is the same
 * helper under its other name).
 */
public class ColorUtils
{
	public static int parseColorOr(String text, int fallback)
	{
		try
		{
			return Color.parseColor(text.trim());
		}
		catch(Exception e)
		{
			return fallback;
		}
	}

	/** Text colours: pressed or selected in the second colour, otherwise the first. */
	public static ColorStateList createColorStateList(int normal, int pressed)
	{
		return new ColorStateList(new int[][] {{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
				new int[] {pressed, pressed, normal});
	}

	/** A background: pressed or selected in the second colour, otherwise the first. */
	public static StateListDrawable createStateDrawable(int normal, int pressed)
	{
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressed));
		drawable.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(pressed));
		drawable.addState(new int[] {}, new ColorDrawable(normal));
		return drawable;
	}
}
