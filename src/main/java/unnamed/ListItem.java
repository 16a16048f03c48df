package unnamed;

import android.view.View;

/**
 * A row of a dialog list: its id and text, and how DialogMenuAdapter draws it.
 */
public class ListItem
{
	public int id;

	public String text;

	public String subtitle = null;

	public boolean subtitleVisible = false;

	public int textColorRes = 0;

	public int subtitleColorRes = 0;

	public boolean darkText = false;

	public int iconRes = 0;

	public NoneMarker marker = NoneMarker.NONE;

	/** A row that draws itself: cachedView is shown as it is. */
	public boolean cached = false;

	public View cachedView = null;

	public ListItem(int id, String text)
	{
		this.id = id;
		this.text = text;
	}
}
