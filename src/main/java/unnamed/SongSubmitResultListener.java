/*
 * Handles the song-submit page's activity results, acting only on result code -1
 * (Activity.RESULT_OK). Request 100 brings the chosen numbers and, unless a submit already runs,
 * starts a background SubmitPhonesTask under the page's submitLock. Request 101 brings a picked
 * song, whose id sets the source type and whose path is previewed.
 */
package unnamed;

import android.content.Intent;

import com.lovecall.packet.R;

final class SongSubmitResultListener implements DataLoadListener {
	final SongSubmitView owner;

	SongSubmitResultListener(SongSubmitView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(CallbackResult result) {
		if (((Integer) result.resultCode).intValue() == -1) {
			if (((Integer) result.requestCode).intValue() == 100) {
				Intent data = (Intent) result.data;
				if (StringUtils.isEmpty(data.getStringExtra("phones"))) {
					ActivityUtils.showToast(this.owner.getActivity(), ResourceUtil.getString(R.string.record_sumbit_count));
					return;
				}

				SongSubmitView view = this.owner;
				String phones = data.getStringExtra("phones");
				synchronized (view.submitLock) {

					// Checking and setting the flag inside one block turns away a second result
					// while a submit runs; SubmitPhonesTask sets it back to false when done.
					if (((Boolean) view.submitLock).booleanValue()) {
						return;
					}

					view.submitLock = Boolean.valueOf(true);
				}

				view.getActivity().getDialog().setTitle(R.string.record_save_ing);
				view.getActivity().getDialog().show();
				PayTask2 task = new PayTask2();
				task.setTask(new SubmitPhonesTask(view, phones));
				task.start();
			}

			if (((Integer) result.requestCode).intValue() == 101) {
				Intent intent;
				if (result.data == null) {
					intent = null;
				} else {
					intent = (Intent) result.data;
				}

				if (intent != null) {
					this.owner.musicId = intent.getLongExtra("id", 0L);
					this.owner.musicPath = intent.getStringExtra("path");
					// An id of 42 gives 2 (library track); a missing id reads as 0, giving 1 (own
					// recording).
					if (this.owner.musicId > 0L) {
						this.owner.sourceType = 2;
					} else {
						this.owner.sourceType = 1;
					}

					if (!StringUtils.isEmpty(this.owner.musicPath)) {
						this.owner.timerText.setText(DateUtils.formatDuration(0L));
						this.owner.setRecordButtonState(false);
						this.owner.setTryPlayState(true);
						this.owner.loadRecord(this.owner.musicPath);
					}
				}
			}
		}

	}
}
