/*
 * Receives recorder events and passes UI work to the owner's handler as messages 1 to 4, while
 * updating the owner's flags and locks directly.
 */
package unnamed;

final class RecordCallback implements RecorderCallback {
	final MusicRecordView owner;

	RecordCallback(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onPlayStateChanged(int state) {
		// -1 and 2 end playback: 2 sends true to message 4, and -1 sends false, which makes
		// try-play unavailable. 1 marks playing, and other states are ignored.
		if (state != -1 && state != 2) {
			if (state == 1) {
				this.owner.playing = true;
			}
		} else {
			this.owner.playing = false;
			this.owner.playLock = Boolean.valueOf(false);
			boolean completed;
			if (state == 2) {
				completed = true;
			} else {
				completed = false;
			}

			this.owner.handler.sendMessage(this.owner.handler.obtainMessage(4, Boolean.valueOf(completed)));
		}

	}

	@Override
	public final void onRecordTime(long millis) {
		if (this.owner.timerText != null && this.owner.handler != null) {
			// For example, 65000 ms becomes 65 seconds before formatting.
			this.owner.handler.sendMessage(this.owner.handler.obtainMessage(1, DateUtils.formatDuration(millis / 1000L)));
		}

	}

	@Override
	public final void onRecordFinished(RecordFile file, boolean saved) {
		if (saved) {
			// the previous recording is replaced by the new one
			ImagePathUtil.deleteFile(this.owner.recordSession == null ? "" : this.owner.recordSession.getPath());
			this.owner.recordSession = file;
			this.owner.recordPath = this.owner.recordSession.getPath();
			this.owner.playState = 0;
			this.owner.handler.sendEmptyMessage(3);
		}

		// Whether the recording was saved or not, the record button returns and both record locks
		// are released, so the next click is accepted.
		this.owner.handler.sendEmptyMessage(2);
		this.owner.stopLock = Boolean.valueOf(false);
		this.owner.recordLock = Boolean.valueOf(false);
		this.owner.recording = false;
	}
}
