/*
 * Thread that reruns loadMusicList for the owner of the listener that started it.
 */
package unnamed;

final class ReloadThread extends Thread {
	final ListStateListener listener;

	ReloadThread(ListStateListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		this.listener.owner.loadMusicList();
	}
}
