package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

/**
 * The song-submit page (VTheSongSubmit; extras "name", "mid", "path", "local"): the chosen song
 * with its preview, and the send button that picks the numbers it goes to (request 100);
 * SongSubmitResultListener then sends it.
 */
public final class SongSubmitView extends BaseContactView implements View.OnClickListener, ActionCallback {
	TextView timerText;
	ImageView playButton;
	/** Boolean: true while a submit runs. */
	Object submitLock = Boolean.valueOf(false);
	long musicId = 0L;
	String musicPath = "";
	/** 1 an own recording, 2 a library track. */
	int sourceType = 1;
	final AudioPlayer player;

	public SongSubmitView(EntityActivity activity) {
		super(activity, activity);
		setLayout(R.layout.ui_view_thesong_submit);
		player = new AudioPlayer(activity);
	}

	@Override
	public void initViews() {
		Intent intent = getIntent();
		musicId = intent.getLongExtra("mid", 0L);
		musicPath = intent.getStringExtra("path");
		sourceType = intent.getBooleanExtra("local", true) ? 1 : 2;
		((TextView) findView(R.id.song_submit_name)).setText(intent.getStringExtra("name"));
		String tip = getActivity().getString(R.string.song_submit_count, CallHelper.getRecordContact());
		((TextView) findView(R.id.song_submit_tip)).setText(tip + " " + CallHelper.getRecordMoneyTip());
		timerText = (TextView) findView(R.id.song_submit_timer);
		timerText.setText(DateUtils.formatDuration(0L));
		playButton = (ImageView) findView(R.id.song_submit_play);
		setRecordButtonState(false);
		setTryPlayState(!StringUtils.isEmpty(musicPath));
		playButton.setOnClickListener(this);
		findView(R.id.song_submit_send).setOnClickListener(this);
		findView(R.id.view_title_back_button).setOnClickListener(this);
		getActivity().resultCallback = new SongSubmitResultListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.song_submit_send) {
			Navigator.navigateForResult(PageType.VSelectPhonelist, null, getActivity(), 100);
		} else if (view.getId() == R.id.song_submit_play) {
			if (player.isPlaying()) {
				player.stop();
				setRecordButtonState(false);
			} else if (!StringUtils.isEmpty(musicPath)) {
				loadRecord(musicPath);
			}
		} else {
			getActivity().finish();
		}
	}

	/** Preview states: 1 started (data: duration in ms), 2 done, -1 failed. */
	@Override
	public void onAction(int code, Object data) {
		if (code == 1) {
			timerText.setText(DateUtils.formatDuration(((Integer) data).intValue() / 1000L));
		} else {
			setRecordButtonState(false);
			if (code == -1) {
				setTryPlayState(false);
			}
		}
	}

	/** The preview button shows pause while the song plays. */
	final void setRecordButtonState(boolean playing) {
		playButton.setImageResource(playing ? R.drawable.record_try_play_pase : R.drawable.record_try_play_play);
	}

	/** Unavailable: the song cannot be played (error icon, button off). */
	final void setTryPlayState(boolean available) {
		if (!available) {
			playButton.setImageResource(R.drawable.record_try_play_error);
		}
		playButton.setEnabled(available);
	}

	/** Plays the song at path from its start. */
	final void loadRecord(String path) {
		setRecordButtonState(true);
		player.play(path, this);
	}

	@Override
	public void release() {
		player.stop();
	}
}
