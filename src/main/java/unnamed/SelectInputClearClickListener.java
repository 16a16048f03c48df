/*
 * Clears the container's input whenever the view it is attached to is clicked, by calling the
 * container's clear method.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/**
 * 点击时清空输入
 */
public final class SelectInputClearClickListener implements View.OnClickListener {
	
	final SelectInputContainer container;
	
	public SelectInputClearClickListener(SelectInputContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		container.clear();
	}
}
