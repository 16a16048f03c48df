package unnamed;

/**
 * The button a dialog was closed with.
 */
public enum DialogResult
{
	ok, cancel
}
