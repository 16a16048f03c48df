/*
 * Switches to the network tab: it recolours and re-backgrounds the two cards, shows the network
 * list and hides the recorder. It acts only when the record tab was showing, and it also clears
 * the row selection and stops any try-play through resetRecordState.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import com.lovecall.packet.R;

final class NetworkTabListener implements View.OnClickListener {
	final MusicRecordView owner;

	NetworkTabListener(MusicRecordView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (!this.owner.networkTabSelected) {
			this.owner.networkTabSelected = true;
			this.owner.leftCardText.setTextColor(Color.WHITE);
			this.owner.rightCardText.setTextColor(Color.LTGRAY);
			this.owner.networkLayout.setVisibility(View.VISIBLE);
			this.owner.recordLayout.setVisibility(View.GONE);
			this.owner.adapter.notifyDataSetChanged();
			this.owner.leftCard.setBackgroundResource(R.drawable.title_card_left_s);
			this.owner.rightCard.setBackgroundResource(R.drawable.title_card_right);
			this.owner.selectedIndex = -1;
			this.owner.resetRecordState();
		}

	}
}
