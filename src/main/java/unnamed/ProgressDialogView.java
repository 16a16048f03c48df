package unnamed;

import android.content.Context;

/**
 * A LoadingDialog under the name some callers use.
 */
public final class ProgressDialogView extends LoadingDialog
{
	public ProgressDialogView(Context context)
	{
		super(context, Boolean.FALSE);
	}
}
