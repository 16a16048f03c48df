package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evsafen.voip.widget.layout.PayTypeSelectList;
import com.lovecall.packet.R;

/**
 * Opens a card row's input section (its tag), closing the others; a second tap closes it.
 */
public final class GroupToggleListener implements View.OnClickListener {
	final PayTypeSelectList list;

	public GroupToggleListener(PayTypeSelectList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		View child = (View) v.getTag();
		boolean open = child.getVisibility() != View.VISIBLE;
		list.collapseAll();
		if (open) {
			child.setVisibility(View.VISIBLE);
			((ImageView) ((View) v.getParent()).findViewById(R.id.widgetview_paymodel_item_group_arrow_ico))
					.setImageResource(R.drawable.ui_button_arrow_open_bg);
		}
	}
}
