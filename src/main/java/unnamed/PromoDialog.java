package unnamed;

import android.view.WindowManager;

import com.evsafen.voip.appUi.MainTabUI;

/**
 * The promotion dialog of the main frame.
 */
public final class PromoDialog extends NoticeDialog
{
	public PromoInfo info;

	public PromoDialogCallback listener;

	public PromoDialog(MainTabUI host)
	{
		super(host);
	}

	/** Whether a touch outside the dialog closes it. */
	public final void setAutoClose(boolean autoClose)
	{
		setCanceledOnTouchOutside(autoClose);
	}

	/** Fits the dialog to the width of the screen, after its texts changed. */
	public final void updateLayout()
	{
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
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
