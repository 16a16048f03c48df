/*
 * Removes from the container the item view stored in the clicked view's tag, so each view using
 * this listener must carry its item as the tag.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/**
 * 点击时移除tag中保存的条目
 */
public final class SelectInputTagClickListener implements View.OnClickListener {
	
	final SelectInputContainer container;
	
	public SelectInputTagClickListener(SelectInputContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		View item = (View)v.getTag();
		container.removeTag(item);
	}
}
