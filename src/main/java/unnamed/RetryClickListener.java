package unnamed;

import android.view.View;

import com.evsafen.voip.widget.ProcessBarExt;

/**
 * The retry button of a ProcessBarExt: tells the bar's listener code 1 (retry).
 */
public final class RetryClickListener implements View.OnClickListener
{
	final ProcessBarExt bar;

	public RetryClickListener(ProcessBarExt bar)
	{
		this.bar = bar;
	}

	@Override
	public final void onClick(View view)
	{
		ActionCallback listener = ProcessBarExt.getListener(this.bar);
		if(listener != null)
		{
			listener.onAction(1, null);
		}
	}
}
