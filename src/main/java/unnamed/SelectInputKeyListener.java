/*
 * Deletes the last added tag when delete is pressed down in an empty input while tags exist. It
 * returns false in every case, so the key still reaches the edit field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/** 
 * 退格键删除
 */
public final class SelectInputKeyListener implements View.OnKeyListener {

	final SelectInputContainer container;

	public SelectInputKeyListener(SelectInputContainer container) {
		this.container = container;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// 退格键删除，仅在输入框没有内容时
		if (KeyEvent.KEYCODE_DEL == keyCode) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& container.tags.size() > 0 // 当前有加入的条目
					&& container.inputEdit.getEditableText().length() <= 0) {
				// The child at count minus 2, one before the final child, is taken as the last
				// tag.
				View item = container.getChildAt(container.getChildCount() - 2);
				if (item != null) {
					container.removeTag(item);
				}
			}
		}
		return false;
	}
}
