/*
 * Lists the song page's MusicItems and drives their preview. onClick starts or stops a track
 * through owner.player, with this adapter as the player's callback. onAction takes the player's
 * outcome. Both methods keep state on the owner (selectedIndex, playPending), which getView reads
 * to draw the spinner and the play/pause icon. Rows are read under the list's lock, and
 * out-of-range positions give null.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lovecall.packet.R;

import java.util.List;

/**
 * The song page's library tracks: each row previews its track (play icon) or sends it to the
 * submit page (send icon). The row being previewed is the owner's selectedIndex.
 */
final class MusicListAdapter extends BaseAdapter implements View.OnClickListener, ActionCallback {
	final MusicRecordView owner;
	final Context context;
	final List list;

	MusicListAdapter(MusicRecordView owner, Context context, List list) {
		this.owner = owner;
		this.context = context;
		this.list = list;
	}

	/**
	 * Gives null for positions out of range, such as selectedIndex -1.
	 */
	final MusicItem getMusicItem(int position) {
		synchronized (list) {
			return position >= 0 && position < list.size() ? (MusicItem) list.get(position) : null;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return getMusicItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_view_thesong_item, parent, false);
			holder = new ViewHolder(owner, (byte) 0);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.music_item_load);
			holder.imageView = (ImageView) convertView.findViewById(R.id.music_item_send);
			holder.titleText = (TextView) convertView.findViewById(R.id.music_item_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.music_item_subtitle);
			holder.timeText = (TextView) convertView.findViewById(R.id.music_item_time);
			holder.playImage = (ImageView) convertView.findViewById(R.id.music_item_play);
			holder.imageView.setOnClickListener(this);
			holder.playImage.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MusicItem item = getMusicItem(position);
		holder.titleText.setText(item.title);
		holder.subtitleText.setText(item.name);
		holder.subtitleText.setVisibility(StringUtils.isEmpty(item.name) ? View.GONE : View.VISIBLE);
		// duration is in milliseconds and is passed on in whole seconds; 83500 ms becomes 83.
		holder.timeText.setText(DateUtils.formatDuration(item.duration / 1000L));
		// The previewed row shows a spinner while its track loads, then the pause icon.
		boolean previewed = position == owner.selectedIndex;
		holder.progressBar.setVisibility(previewed && owner.playPending ? View.VISIBLE : View.GONE);
		holder.playImage.setImageResource(previewed && !owner.playPending ? R.drawable.record_try_play_pase : R.drawable.record_try_play_play);
		// Both icons carry the row position, so onClick knows which track was tapped.
		holder.imageView.setTag(Integer.valueOf(position));
		holder.playImage.setTag(Integer.valueOf(position));
		return convertView;
	}

	/** Send icon: the track goes to the submit page. Play icon: starts or stops its preview. */
	@Override
	public void onClick(View view) {
		int position = ((Integer) view.getTag()).intValue();
		if (view.getId() == R.id.music_item_send) {
			owner.submitRecord(true, position);
			return;
		}
		MusicItem item = getMusicItem(position);
		// Tapping the previewed row only stops it: the state is reset and selectedIndex stays -1.
		// Tapping another row resets, selects that row and starts it, with playPending true until
		// the player answers.
		boolean wasPreviewed = position == owner.selectedIndex;
		owner.resetRecordState();
		owner.selectedIndex = -1;
		if (item != null && !wasPreviewed) {
			owner.selectedIndex = position;
			owner.playPending = true;
			owner.player.play(item.path, this);
		}
		notifyDataSetChanged();
	}

	/** The preview player: 1 started (data: duration in ms), 2 done, -1 failed. */
	@Override
	public void onAction(int code, Object data) {
		// Any answer ends the pending state, so the spinner gives way to the pause icon on code 1,
		// or to the play icon once selectedIndex is cleared.
		owner.playPending = false;
		if (code == 1) {
			MusicItem item = getMusicItem(owner.selectedIndex);
			if (item != null) {
				// The reported duration replaces the item's own, so the row's time is redrawn with
				// it.
				item.duration = ((Integer) data).longValue();
			}
		} else {
			owner.selectedIndex = -1;
			if (code == -1) {
				ActivityUtils.showToast(context, ResourceUtil.getString(R.string.music_play_error));
			}
		}
		notifyDataSetChanged();
	}
}
