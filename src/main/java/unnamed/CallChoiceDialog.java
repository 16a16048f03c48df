/*
 * Shows a list dialog of three ways to call and passes the index of the tapped item to the
 * listener, if one is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lovecall.packet.R;

/**
 * Asks how to place a call: 0 the call settings, 1 a direct call, 2 a call-back.
 */
public final class CallChoiceDialog implements DialogInterface.OnClickListener
{
	final Activity activity;

	ChoiceListener listener = null;

	public CallChoiceDialog(Activity activity)
	{
		this.activity = activity;
	}

	public final void setListener(ChoiceListener listener)
	{
		this.listener = listener;
	}

	public final void show()
	{
		// The order of this array fixes the index passed on, so reordering it changes what each
		// number means.
		CharSequence[] items = { activity.getString(R.string.call_choice_setting), activity.getString(R.string.call_choice_direct),
				activity.getString(R.string.call_choice_callback) };
		new AlertDialog.Builder(activity).setTitle(R.string.call_choice_title).setItems(items, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// With no listener set, a tap only closes the dialog.
		if(listener != null)
		{
			listener.onChoice(which);
		}
	}
}
