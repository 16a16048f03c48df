/*
 * Switches to the recorder tab, mirroring NetworkTabListener. It acts only while the network tab
 * is showing, swaps the card colours and backgrounds, shows the recorder layout, clears the
 * selection and stops any try-play.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.lovecall.packet.R;

final class RecordTabListener implements View.OnClickListener {
	final MusicRecordView owner;

	RecordTabListener(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (this.owner.networkTabSelected) {
			this.owner.leftCardText.setTextColor(Color.LTGRAY);
			this.owner.rightCardText.setTextColor(Color.WHITE);
			this.owner.networkTabSelected = false;
			this.owner.networkLayout.setVisibility(View.GONE);
			this.owner.recordLayout.setVisibility(View.VISIBLE);
			this.owner.leftCard.setBackgroundResource(R.drawable.title_card_left);
			this.owner.rightCard.setBackgroundResource(R.drawable.title_card_right_s);
			this.owner.selectedIndex = -1;
			this.owner.resetRecordState();
		}
	}
}
