package unnamed;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final MusicRecordView owner;

	BackClickListener(MusicRecordView owner) {
		this.owner = owner;
	}

	/**
	 * Closes the whole activity that hosts this view.
	 */
	@Override
	public final void onClick(View view) {
		this.owner.getActivity().finish();
	}
}
