package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evsafen.voip.widget.layout.PayTypeSelectList;

/**
 * Keeps a card number or PIN field in its PayTypeItem: groups the digits ("1234-5678"), refreshes
 * the "label(count/max)" tip and shows the field's clear button while it holds text.
 */
public final class CardInputWatcher extends InputWatcher {
	final PayTypeSelectList list;
	final EditText editText;
	final ImageButton button;
	private boolean formatting = false;

	public CardInputWatcher(PayTypeSelectList list, EditText editText, ImageButton button) {
		this.list = list;
		this.editText = editText;
		this.button = button;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String digits = s.toString().replaceAll("[^0-9]", "");
		StringBuilder text = new StringBuilder(digits);
		// From the last group back, so the earlier positions stay right.
		for (int i = kind > 0 ? (digits.length() - 1) / kind * kind : 0; i > 0; i -= kind) {
			text.insert(i, '-');
		}
		if (!text.toString().equals(s.toString())) {
			formatting = true;
			editText.setText(text);
			editText.setSelection(editText.getText().length());
			formatting = false;
		}
		PayTypeItem item = list.getPayType(index);
		if (item != null) {
			if (password) {
				item.pin = text.toString();
			} else {
				item.num = text.toString();
			}
			if (tipView != null) {
				PayTypeSelectList.bindCardTip(tipView, item, password);
			}
		}
		button.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}
