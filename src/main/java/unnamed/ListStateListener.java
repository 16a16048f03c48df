/*
 * Reacts to the loading bar's action: state 1 starts a background reload of the music list and
 * puts the bar back in its loading look over the hidden list, while other states do nothing.
 */
package unnamed;

import android.view.View;

final class ListStateListener implements ActionCallback {
	final MusicRecordView owner;

	ListStateListener(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAction(int state, Object data) {
		if (state == 1) {
			(new ReloadThread(this)).start();
			this.owner.loadingBar.setVisibility(View.VISIBLE);
			this.owner.listView.setVisibility(View.GONE);
			this.owner.loadingBar.setLoading(true);
		}

	}
}
