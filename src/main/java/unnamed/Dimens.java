package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.evsafen.voip.widget.MainBarMenu;

/**
 * Screen metrics and dp conversion.
 */
public final class Dimens
{
	public static int screenWidth = 0;

	public static int screenHeight = 0;

	public static float density = 1f;

	public static final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public static final ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	public static final ViewGroup.LayoutParams matchParams = fillParams;

	/** Reads the metrics of the display once. */
	public static void init()
	{
		if(screenHeight <= 0)
		{
			read(AppContext.context.getResources().getDisplayMetrics());
		}
	}

	/** Reads the metrics again, e.g. after a rotation. */
	public static void update(Activity activity)
	{
		read(activity.getResources().getDisplayMetrics());
	}

	/** Keeps the metrics of the display an activity showed on before it goes. */
	public static void prepareFinish(Activity activity)
	{
		update(activity);
	}

	private static void read(DisplayMetrics metrics)
	{
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	public static int dpToPx(int dp)
	{
		init();
		return (int) (dp * density + 0.5f);
	}

	public static int dp(int dp)
	{
		return dpToPx(dp);
	}

	public static int dip(int dp)
	{
		return dpToPx(dp);
	}

	public static int toPixels(int dp)
	{
		return dpToPx(dp);
	}

	public static int getBottomBarHeight()
	{
		return MainBarMenu.getBarHeight();
	}
}
