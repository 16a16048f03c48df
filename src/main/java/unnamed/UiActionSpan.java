package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span that dispatches its action and data through UiNavigator. The constructor
 * leaves action unset, so the creator must assign it.
 */
final class UiActionSpan extends ClickableSpan
{
	Context context = null;
	UiAction action;
	public Object data = null;

	public UiActionSpan(final Context context)
	{
		this.context = context;
	}
	
	@Override
	public final void onClick(final View widget)
	{
		UiNavigator.dispatchAction(this.context, this.action, this.data, null);
	}
}
