package unnamed;

/**
 * Events of a VoiceRecorder. They may arrive on any thread.
 */
public interface RecorderCallback {
	/** 1 playback started, 2 playback completed, -1 playback failed. */
	void onPlayStateChanged(int state);

	/** Milliseconds recorded so far, about once a second while recording. */
	void onRecordTime(long millis);

	/** The recording ended; saved tells whether its file holds a usable recording. */
	void onRecordFinished(RecordFile file, boolean saved);
}
