package unnamed;

/**
 * Loads the music list off the UI thread. initViews starts it once.
 */
final class MusicLoadThread extends Thread {
	final MusicRecordView owner;

	MusicLoadThread(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.loadMusicList();
	}
}
