/*
 * Calls the container's clear on each click of the view it is set on, whichever view that is.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/**
 * 点击时清空输入
 */
public final class SelectInputClearListener implements View.OnClickListener {
	
	final SelectInputContainer container;
	
	public SelectInputClearListener(SelectInputContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		container.clear();
	}
}
