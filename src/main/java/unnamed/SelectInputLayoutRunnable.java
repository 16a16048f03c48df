/*
 * Calls requestLayout on the container's scroll view when run, so the scroll view is measured and
 * laid out again.
 */
package unnamed;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/**
 * 请求滚动视图重新布局
 */
public final class SelectInputLayoutRunnable implements Runnable {
	
	final SelectInputContainer container;
	
	public SelectInputLayoutRunnable(SelectInputContainer container) {
		this.container = container;
	}

	@Override
	public final void run() {
		container.scrollView.requestLayout();
	}
}
