/*
 * Forwards a product row click to the adapter's listener as action 0, passing the clicked view's
 * tag, which is the row position.
 */
package unnamed;

import android.view.View;

final class RechargeItemClickListener implements View.OnClickListener
{
	final RechargeGoodsAdapter adapter;
	
	RechargeItemClickListener(final RechargeGoodsAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public final void onClick(final View view)
	{
		if(this.adapter.listener != null)
			this.adapter.listener.onAction(0, view.getTag());
	}
}
