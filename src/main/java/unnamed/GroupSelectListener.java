package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.PayTypeSelectList;

/**
 * A pay type chosen directly (Alipay, bank card, WeChat): its row index is the view's tag.
 */
public final class GroupSelectListener implements View.OnClickListener {
	final PayTypeSelectList list;

	public GroupSelectListener(PayTypeSelectList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		list.collapseAll();
		if (list.selectListener != null) {
			list.selectListener.onResult(1, list.getPayType((Integer) v.getTag()));
		}
	}
}
