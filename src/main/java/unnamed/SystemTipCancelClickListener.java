package unnamed;

/**
 * The cancel button of a SystemTipDialog: closes it with DialogResult.cancel.
 */
final class SystemTipCancelClickListener extends NoticeButtonListener
{
	SystemTipCancelClickListener(SystemTipDialog dialog)
	{
		super(dialog, DialogResult.cancel);
	}
}
