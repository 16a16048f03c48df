package unnamed;

/**
 * The cancel button of a PromoDialog: closes it with DialogResult.cancel.
 */
final class PromoCancelClickListener extends NoticeButtonListener
{
	PromoCancelClickListener(PromoDialog dialog)
	{
		super(dialog, DialogResult.cancel);
	}
}
