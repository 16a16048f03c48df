package unnamed;

/**
 * The ok button of a SystemTipDialog: closes it with DialogResult.ok.
 */
final class SystemTipOkClickListener extends NoticeButtonListener
{
	SystemTipOkClickListener(SystemTipDialog dialog)
	{
		super(dialog, DialogResult.ok);
	}
}
