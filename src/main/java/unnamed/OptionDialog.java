package unnamed;

import android.content.Context;

/**
 * A LoadingDialog under the name some callers use.
 */
public final class OptionDialog extends LoadingDialog
{
	public OptionDialog(Context context)
	{
		super(context, Boolean.FALSE);
	}
}
