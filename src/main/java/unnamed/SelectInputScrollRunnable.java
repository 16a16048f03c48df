/*
 * When run, scrolls the container's scroll view fully down with FOCUS_DOWN, bringing its last
 * content into view.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.SelectInputContainer;

/** 
 * 滚动到底部
 */
public final class SelectInputScrollRunnable implements Runnable {
	
	final SelectInputContainer container;
	
	public SelectInputScrollRunnable(SelectInputContainer container) {
		this.container = container;
	}

	@Override
	public final void run() {
		container.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
