package unnamed;

import android.content.res.ColorStateList;

/**
 * One row of a RoundListView: title, optional tip, icon and "new" flag.
 */
public final class RoundItem {
	public int index = 0;
	public String title;
	/** Tip text; null hides the tip. */
	public String description;
	/** Icon resource, shown when > 0. */
	public int iconRes = 0;
	public boolean marked = false;
	/** Title colour. */
	public ColorStateList pressedColor;
	/** Tip colour. */
	public ColorStateList normalColor;
}
