/*
 * Holds the widgets of one list row and the owning view; only owner is set at construction, and
 * the byte argument is ignored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
	ProgressBar progressBar;
	ImageView imageView;
	TextView titleText;
	TextView subtitleText;
	TextView timeText;
	ImageView playImage;
	final MusicRecordView owner;

	private ViewHolder(MusicRecordView owner) {
		this.owner = owner;
	}

	ViewHolder(MusicRecordView owner, byte marker) {
		this(owner);
	}
}
