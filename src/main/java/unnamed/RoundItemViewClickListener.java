/*
 * Forwards a click to the owner's itemListener with the clicked view and the owner's index as it
 * stands at click time.
 */
package unnamed;

import android.view.View;

final class RoundItemViewClickListener implements View.OnClickListener {

	final RoundItemView owner;

	RoundItemViewClickListener(RoundItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.itemListener != null) {
			owner.itemListener.onAction(owner.index, v);
		}
	}
}
