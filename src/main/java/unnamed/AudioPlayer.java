package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one audio file or stream at a time, for previews. Its listener hears 1 when playback
 * starts (data: the duration in ms), 2 when it completes and -1 when it fails.
 */
public final class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private final Context context;
	private int streamType = 3;
	private MediaPlayer player = null;
	private ActionCallback listener = null;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	/** An AudioManager stream type, used from the next play on. */
	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	/** Stops what plays and starts path once it is prepared. */
	public void play(String path, ActionCallback listener) {
		stop();
		this.listener = listener;
		player = new MediaPlayer();
		player.setAudioStreamType(streamType);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(context, Uri.parse(path));
			player.prepareAsync();
		} catch (Exception e) {
			end(-1);
		}
	}

	public boolean isPlaying() {
		return player != null;
	}

	/** Stops playback without telling the listener. */
	public void stop() {
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
				;
			}
			player.release();
			player = null;
		}
		listener = null;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp == player) {
			mp.start();
			if (listener != null) {
				listener.onAction(1, Integer.valueOf(mp.getDuration()));
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == player) {
			end(2);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp == player) {
			end(-1);
		}
		return true;
	}

	private void end(int code) {
		ActionCallback target = listener;
		stop();
		if (target != null) {
			target.onAction(code, null);
		}
	}
}
