package unnamed;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the microphone into a new file of the app and plays recordings back. Its callback hears
 * the recorded time each second, the end of a recording and the playback states.
 */
public final class VoiceRecorder implements Runnable, ActionCallback {
	public RecorderCallback callback = null;
	private final Handler ticker = new Handler(Looper.getMainLooper());
	private final AudioPlayer player = new AudioPlayer(PhoneUtils.getContext());
	private MediaRecorder recorder = null;
	private RecordFile file = null;
	private long startTime = 0L;
	private long maxMillis = 0L;

	/** Starts a recording that stops itself after maxMillis. */
	public synchronized void startRecord(long maxMillis) {
		if (recorder != null) {
			return;
		}
		File dir = new File(PhoneUtils.getContext().getFilesDir(), "record");
		dir.mkdirs();
		file = new RecordFile(new File(dir, System.currentTimeMillis() + ".amr").getPath());
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getPath());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			ErrorLogger.log(e);
			finish(false);
			return;
		}
		this.maxMillis = maxMillis;
		startTime = SystemClock.elapsedRealtime();
		ticker.postDelayed(this, 1000L);
	}

	/** Ends the recording; a recorder that got no sound fails to stop and its file is dropped. */
	public synchronized void stopRecord() {
		if (recorder == null) {
			return;
		}
		boolean saved = true;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			saved = false;
		}
		finish(saved);
	}

	private void finish(boolean saved) {
		ticker.removeCallbacks(this);
		recorder.release();
		recorder = null;
		RecordFile done = file;
		file = null;
		if (!saved) {
			new File(done.getPath()).delete();
		}
		if (callback != null) {
			callback.onRecordFinished(done, saved);
		}
	}

	/** The once-a-second tick while recording. */
	@Override
	public synchronized void run() {
		if (recorder == null) {
			return;
		}
		long elapsed = SystemClock.elapsedRealtime() - startTime;
		if (callback != null) {
			callback.onRecordTime(Math.min(elapsed, maxMillis));
		}
		if (elapsed >= maxMillis) {
			stopRecord();
		} else {
			ticker.postDelayed(this, 1000L);
		}
	}

	public void play(String path) {
		player.play(path, this);
	}

	public void stopPlay() {
		player.stop();
	}

	/** The player's states, handed on to the callback. */
	@Override
	public void onAction(int code, Object data) {
		if (callback != null) {
			callback.onPlayStateChanged(code);
		}
	}
}
