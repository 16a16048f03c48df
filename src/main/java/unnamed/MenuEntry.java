package unnamed;

/**
 * One item of a menu: a click hands the item to its listener as CallbackResult.data.
 */
public final class MenuEntry
{
	public final int id;

	public final String title;

	public final DataLoadListener listener;

	public final int iconRes;

	public MenuEntry(int id, String title, DataLoadListener listener, int iconRes)
	{
		this.id = id;
		this.title = title;
		this.listener = listener;
		this.iconRes = iconRes;
	}

	/** Tells the listener that this item was chosen. */
	public final void click()
	{
		if(this.listener != null)
		{
			this.listener.onResult(new CallbackResult(this));
		}
	}
}
