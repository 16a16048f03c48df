package unnamed;

import android.view.View;

final class RechargeItemViewClickListener implements View.OnClickListener {

	final RechargeItemView owner;

	RechargeItemViewClickListener(RechargeItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Fields are read at click time, and clicks are ignored while itemListener is null.
		if (owner.itemListener != null) {
			owner.itemListener.onAction(owner.index, v);
		}
	}
}
