package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

/**
 * The bottom bar's dial tab: switches to it, or, when it is already shown, tells the bar's
 * listener (the dial tab's keypad) with code 1.
 */
public final class CallTabClickListener implements View.OnClickListener
{
	final MainBarMenu bar;

	public CallTabClickListener(MainBarMenu bar)
	{
		this.bar = bar;
	}

	@Override
	public final void onClick(View view)
	{
		if(!bar.switchTab(1) && bar.listener != null)
		{
			bar.listener.onAction(1, null);
		}
	}
}
