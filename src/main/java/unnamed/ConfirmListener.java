/*
 * On an ok dialog result, reloads the index cache, marks it dirty and sets the session logged in.
 */
package unnamed;

public final class ConfirmListener implements DialogCallback
{
	@Override
	public final void onDialogResult(final DialogResult dr, final ActionDialog dialog)
	{
		if(dr.equals(DialogResult.ok))
		{
			IndexCache.load();
			IndexCache.setDirty(true);
			AppContext.session.setLoggedIn(true);
		}
	}
}
