package unnamed;

import android.view.View;

import com.lovecall.packet.R;

final class NetworkTabListener implements View.OnClickListener {
	final MusicRecordView owner;

	NetworkTabListener(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Does nothing when the tab is already selected. Switching clears the row selection and
		// stops try-play.
		if (!this.owner.networkTabSelected) {
			this.owner.networkTabSelected = true;
			// -1 is opaque white and -3355444 is 0xFFCCCCCC, a light grey.
			this.owner.leftCardText.setTextColor(-1);
			this.owner.rightCardText.setTextColor(-3355444);
			this.owner.networkLayout.setVisibility(0);
			this.owner.recordLayout.setVisibility(8);
			this.owner.adapter.notifyDataSetChanged();
			this.owner.leftCard.setBackgroundResource(R.drawable.title_card_left_s);
			this.owner.rightCard.setBackgroundResource(R.drawable.title_card_right);
			this.owner.selectedIndex = -1;
			this.owner.resetRecordState();
		}

	}
}
