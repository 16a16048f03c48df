package unnamed;

/**
 * The ok button of a PromoDialog: closes it with DialogResult.ok.
 */
final class PromoOkClickListener extends NoticeButtonListener
{
	PromoOkClickListener(PromoDialog dialog)
	{
		super(dialog, DialogResult.ok);
	}
}
