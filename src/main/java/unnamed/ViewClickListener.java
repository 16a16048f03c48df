/*
 * Handles clicks on the recorder controls. The record button toggles between start and stop, the
 * try-play button starts or stops playback of recordPath, and send submits the recording. Each
 * toggle uses a Boolean lock field, so a repeated click is ignored until a callback or a reset
 * clears it.
 */
package unnamed;

import android.media.AudioManager;
import android.view.View;

import com.lovecall.packet.R;

final class ViewClickListener implements View.OnClickListener {
	final MusicRecordView owner;

	ViewClickListener(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.view_title_back_button:
				this.owner.getActivity().finish();
				break;
			case R.id.view_record_reco_layout: {
				MusicRecordView recordView = this.owner;
				if (recordView.recording) {
					// A second stop click is ignored until onRecordFinished clears stopLock.
					synchronized (recordView.stopLock) {
						if (((Boolean) recordView.stopLock).booleanValue()) {
							break;
						}

						recordView.stopLock = Boolean.valueOf(true);
					}

					recordView.setLoadingState(true);
					recordView.recorder.stopRecord();
				} else {
					synchronized (recordView.recordLock) {
						if (((Boolean) recordView.recordLock).booleanValue()) {
							break;
						}

						recordView.recordLock = Boolean.valueOf(true);
					}

					// Starting stops any try-play, and setTryPlayState(false) drops the previous
					// recordPath until the new recording is saved.
					recordView.resetRecordState();
					recordView.recording = true;
					recordView.setRecordButtonState(true);
					recordView.setTryPlayState(false);
					// recording stops after at most five minutes
					recordView.recorder.startRecord(300000L);
				}
				break;
			}
			case R.id.view_record_try_play_layout:
				if (this.owner.playState == 0) {
					// A click while playing stops playback instead of restarting it.
					if (this.owner.playing) {
						this.owner.resetRecordState();
						return;
					}

					if (!StringUtils.isEmpty(this.owner.recordPath)) {

						synchronized (this.owner.playLock) {
							if (((Boolean) this.owner.playLock).booleanValue()) {
								return;
							}

							this.owner.playLock = Boolean.valueOf(true);
						}

						this.owner.playing = true;
						this.owner.setTryPlayingImage(true);
						this.owner.recorder.play(this.owner.recordPath);
						if (true != this.owner.audioRouteSet) {
							this.owner.audioRouteSet = true;
							AudioRouter.getInstance().setMode(AudioManager.MODE_IN_CALL);
							AudioRouter.getInstance().setSpeakerOn(true);
						}
					} else {
						// With no recording, playLock is cleared so a later click can play.
						this.owner.playLock = Boolean.valueOf(false);
					}
				}
				break;
			case R.id.view_record_send_layout:
				this.owner.submitRecord(false, 0);
				break;
			default:
				break;
		}

	}
}
