/*
 * Runs the gallery's work on the handler's thread. Message 0 refreshes the adapter, 1 appends an
 * AdItem sent as msg.obj while holding locks on the gallery and its item list, and 2 calls
 * refresh. Message 10 scrolls one page right and re-posts itself after the gallery's interval.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

public final class AdSwitchHandler extends Handler {

	final AdSwitchGallery gallery;
	
	public AdSwitchHandler(AdSwitchGallery gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// 只刷新UI
			case 0:
				gallery.galleryAdapter.notifyDataSetChanged();
				break;
				
			// 异步添加数据
			case 1: {
				AdItem item = (AdItem)msg.obj;
				synchronized (gallery) {
					synchronized (gallery.items) {
						gallery.items.add(item);
						gallery.galleryView.itemCount = gallery.items.size();
						gallery.handler.sendEmptyMessage(0);
						gallery.refresh(true);
					}
				}
				break;
			}
			
			// 刷新
			case 2:
				gallery.refresh(true);
				break;
				
			// 自动切换
			case 10:
				// 向右滚动一屏
				try {
					gallery.galleryView.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				} catch (Exception e) {
				}
				// 未暂停时继续定时切换
				if (!gallery.stopped) {
					// Auto-switching ends once stopped is true, because no further message 10 is
					// queued.
					gallery.handler.sendEmptyMessageDelayed(10, gallery.interval);
				}
				break;
			default:
				break;
		}
	}
	
}
