package unnamed;

import android.util.Base64;

import com.lovecall.packet.R;

import java.io.File;
import java.nio.file.Files;

/**
 * Sends the submit page's song to the chosen numbers (comma separated): a library track by its
 * id, an own recording with its sound. Then it closes the loading dialog, tells the answer and
 * frees the page's submitLock.
 */
final class SubmitPhonesTask implements Runnable {
	final SongSubmitView view;
	final String phones;

	SubmitPhonesTask(SongSubmitView view, String phones) {
		this.view = view;
		this.phones = phones;
	}

	@Override
	public void run() {
		String song = view.musicPath;
		HttpResult result = null;
		try {
			if (view.sourceType == 1) {
				song = Base64.encodeToString(Files.readAllBytes(new File(view.musicPath).toPath()), Base64.NO_WRAP);
			}
			result = HttpConfig.submitSong(view.musicId, view.sourceType, song, phones);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		final boolean sent = result != null && result.isSuccess();
		final String message = result != null && result.getMessage() != null ? result.getMessage() : ResourceUtil.getString(R.string.song_submit_failed);
		if (sent) {
			SongInfo info = new SongInfo();
			info.id = view.musicId;
			info.path = view.musicPath;
			info.name = view.getIntent().getStringExtra("name");
			info.phones = phones;
			CallHelper.saveSongInfo(info);
		}
		view.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.getActivity().getDialog().cancel();
				view.submitLock = Boolean.valueOf(false);
				if (sent) {
					ActivityUtils.showNotice(view.getActivity(), message);
				} else {
					ActivityUtils.showToast(view.getActivity(), message);
				}
			}
		});
	}
}
