package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.widget.layout.PayTypeSelectList;
import com.lovecall.packet.R;

/**
 * A card row's buttons: the clear buttons empty their field; submit (tag = row index) hands the
 * card to the list's selectListener once number and PIN have their full length, else shakes the
 * short field.
 */
public final class ChildClickListener implements View.OnClickListener {
	final PayTypeSelectList list;
	final EditText numEdit;
	final EditText pinEdit;

	public ChildClickListener(PayTypeSelectList list, EditText numEdit, EditText pinEdit) {
		this.list = list;
		this.numEdit = numEdit;
		this.pinEdit = pinEdit;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.widgetview_paymodel_item_num_input_chooseimg) {
			numEdit.setText("");
			numEdit.requestFocus();
		} else if (v.getId() == R.id.widgetview_paymodel_item_pwd_input_chooseimg) {
			pinEdit.setText("");
			pinEdit.requestFocus();
		} else {
			PayTypeItem item = list.getPayType((Integer) v.getTag());
			if (item == null) {
				return;
			}
			if (item.getSubject().length() != item.getNumLength(false)) {
				list.shakeView(numEdit);
			} else if (item.getBody().length() != item.getPinLength(false)) {
				list.shakeView(pinEdit);
			} else if (list.selectListener != null) {
				list.selectListener.onResult(1, item);
			}
		}
	}
}
