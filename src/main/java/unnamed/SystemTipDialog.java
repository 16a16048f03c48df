package unnamed;

import com.evsafen.voip.appUi.MainTabUI;

/**
 * The daily system tip dialog of the main frame.
 */
public final class SystemTipDialog extends NoticeDialog
{
	public SystemTipInfo info;

	public SystemTipDialogCallback listener;

	public SystemTipDialog(MainTabUI host)
	{
		super(host);
	}

	@Override
	final void close(DialogResult result)
	{
		dismiss();
		if(this.listener != null)
		{
			this.listener.onDialogResult(result, this);
		}
	}
}
