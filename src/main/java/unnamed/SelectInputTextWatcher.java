/*
 * Turns typed text into input events. Inserting a newline or space ends an entry, sending event 1
 * with the trimmed text when there is more than that one character; "a " sends "a". An
 * 11-character text that NumberChecker accepts as a mobile number is sent as event 1 in the same
 * way, and both cases clear the field. Any other change is passed on as event 3 with the raw text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/**
 * 输入框文本观察者
 */
public final class SelectInputTextWatcher implements TextWatcher {

	final SelectInputContainer container;
	
	public SelectInputTextWatcher(SelectInputContainer container) {
		this.container = container;
	}

	/**
	 * 输入内容变更，通知输入事件
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 换行符或者空格时，认为是输入完成，通知输入完成事件
		if (before <= 0 && count > 0) {
			char c = s.charAt(start);
			if (c == '\n' || c == ' ') {
				if (s.length() > 1) {
					InputEvent event = new InputEvent(s.toString().trim());
					if (container.listener != null) {
						container.listener.onInput(1, event);
					}
				}
				// Clearing the field calls this watcher again with empty text, which is passed on
				// as event 3.
				container.inputEdit.setText("");
				return;
			} else if (s.length() == 11
					&& NumberChecker.isMobileNumber(s.toString())) {
				InputEvent event = new InputEvent(s.toString().trim());
				container.inputEdit.setText("");
				if (container.listener != null) {
					container.listener.onInput(1, event);
				}
				return;
			}
		}
		if (container.listener != null) {
			container.listener.onInput(3, s);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
