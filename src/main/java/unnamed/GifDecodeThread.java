package unnamed;

import android.os.Handler;

import com.evsafen.voip.widget.GifView;

/**
 * Plays the frames of a GifView's decoder in turn, each for its own delay, while the view is
 * running; a stopped view holds its frame.
 */
public final class GifDecodeThread extends Thread {
	private final GifView view;

	// the byte only tells this constructor apart; it is always 0
	public GifDecodeThread(GifView view, byte unused) {
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		int index = 0;
		try {
			while (GifView.isRunning(this.view)) {
				GifFrameDecoder decoder = GifView.getDecoder(this.view);
				int count = decoder.frameCount;
				if (GifView.isStopped(this.view) || count == 0) {
					Thread.sleep(50);
					continue;
				}
				index %= count;
				GifView.setFrame(this.view, decoder.getFrame(index));
				Handler handler = GifView.getFrameHandler(this.view);
				handler.sendMessage(handler.obtainMessage());
				Thread.sleep(decoder.getDelay(index));
				index++;
			}
		} catch (InterruptedException e) {
			// 线程被中断时结束播放
		}
	}
}
