/*
 * Bound to the main looper, so invalidate() runs on the UI thread even though GifDecodeThread
 * sends from its own thread; the message's contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evsafen.voip.widget.GifView;

// 收到新帧消息时在主线程重绘
public final class GifViewHandler extends Handler {
	private final GifView view;

	public GifViewHandler(GifView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.view.invalidate();
	}
}
