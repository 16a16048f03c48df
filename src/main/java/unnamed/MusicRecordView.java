/*
 * Screen with two tabs: a network music list and a voice recorder with try-play and send.
 * initViews binds the widgets, creates the player and starts a background load. Background threads
 * and recorder callbacks then change the UI only by posting codes to handler, which MusicHandler
 * applies. The package-visible fields are the state that the listener, callback and handler
 * classes read and write. release marks the view released, so later list updates are dropped, and
 * stops the player and recorder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.ProcessBarExt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MusicRecordView extends BaseContactView {
	ListView listView;
	LinearLayout networkLayout;
	LinearLayout recordLayout;
	MusicListAdapter adapter;
	ProcessBarExt loadingBar;
	RelativeLayout leftCard;
	RelativeLayout rightCard;
	TextView leftCardText;
	TextView rightCardText;
	LinearLayout recordButtonLayout;
	ImageView recordButton;
	LinearLayout tryPlayLayout;
	LinearLayout sendLayout;
	ProgressBar recordProgress;
	ImageView tryPlayButton;
	WebView adWebView;
	TextView timerText;
	/**
	 * Shown by the adapter. The background loads hand their items to message 6, which replaces
	 * the contents on the UI thread.
	 */
	List musicList = new ArrayList();
	/**
	 * -1 means no row is selected; switching tabs resets it to -1.
	 */
	int selectedIndex = -1;
	boolean released = false;
	AudioPlayer player = null;
	/**
	 * True while the network tab (the left card) is the visible one.
	 */
	boolean networkTabSelected = true;
	/**
	 * The last saved recording; its file is deleted when a newer recording replaces it.
	 */
	RecordFile recordSession = null;
	VoiceRecorder recorder = new VoiceRecorder();
	boolean recording = false;
	boolean playing = false;
	boolean sendPending = false;
	boolean playPending = false;
	// Boolean flags that guard against repeated clicks
	Object recordLock = Boolean.valueOf(false);
	Object saveLock = Boolean.valueOf(false);
	/**
	 * recordLock and stopLock are set by ViewClickListener and cleared in
	 * RecordCallback.onRecordFinished; playLock is cleared when playback ends or when
	 * resetRecordState stops it.
	 */
	Object stopLock = Boolean.valueOf(false);
	Object playLock = Boolean.valueOf(false);
	Object sendLock = Boolean.valueOf(false);
	/**
	 * Empty means there is nothing to try-play or send; setTryPlayState(false) empties it.
	 */
	String recordPath = "";
	long startTime = 0L;
	/**
	 * Set on the first try-play, which switches audio to in-call mode with the speaker on just
	 * once.
	 */
	boolean audioRouteSet = false;
	/**
	 * Try-play clicks act only while this is 0; a saved recording sets it back to 0.
	 */
	int playState = 0;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so this view must be
	 * built on the UI thread for messages to reach the widgets.
	 */
	Handler handler = new MusicHandler(this);
	RecorderCallback recordCallback = new RecordCallback(this);
	/**
	 * Set once by message 9 after the ad web view is configured; the chrome client shows the view
	 * only after this is set.
	 */
	boolean adWebViewReady = false;

	public MusicRecordView(Context context, EntityActivity activity) {
		super(context, activity);
		this.setLayout(R.layout.ui_view_thesony);
	}

	/**
	 * Returns null for a null array. An entry is kept only if it has a positive id and a non-empty
	 * path. For example, [{id:3,path:"a"},{id:0,path:"b"},{id:5}] gives one item, with id 3. name
	 * stays empty, and rank and duration are zeroed.
	 */
	private static ArrayList parseMusicList(JSONArray array) {
		ArrayList result;
		if (array == null) {
			result = null;
		} else {
			int length = array.length();
			ArrayList items = new ArrayList(length);

			for (int index = 0; index < length; ++index) {
				JSONObject object = PrefsUtil.getObject(array, index);
				if (object != null) {
					MusicItem item = new MusicItem();
					item.id = PrefsUtil.getLong(object, "id");
					if (item.id > 0L) {
						item.path = PrefsUtil.getString(object, "path", "");
						if (!StringUtils.isEmpty(item.path)) {
							item.title = PrefsUtil.getString(object, "title", "");
							item.rank = 0L;
							item.duration = 0L;
							items.add(item);
						}
					}
				}
			}

			result = items;
		}

		return result;
	}

	/**
	 * Hands the ad info, possibly null, to the UI thread as message 9.
	 */
	private void showAdInfo(AdInfo adInfo) {
		Message message = this.handler.obtainMessage();
		message.what = 9;
		message.obj = adInfo;
		this.handler.sendMessage(message);
	}

	@Override
	public final void initViews() {
		// player is created first; release calls it without a null check.
		this.player = new AudioPlayer(this.getActivity());
		this.player.setStreamType(AudioManager.STREAM_MUSIC);
		this.timerText = (TextView) this.findView(R.id.view_record_timer);
		this.recordProgress = (ProgressBar) this.findView(R.id.view_record_reco_load);
		this.recordButtonLayout = (LinearLayout) this.findView(R.id.view_record_reco_layout);
		this.recordButton = (ImageView) this.findView(R.id.view_record_reco);
		this.tryPlayLayout = (LinearLayout) this.findView(R.id.view_record_try_play_layout);
		this.tryPlayButton = (ImageView) this.findView(R.id.view_record_try_play_ico);
		this.sendLayout = (LinearLayout) this.findView(R.id.view_record_send_layout);
		this.networkLayout = (LinearLayout) this.findView(R.id.music_layout_network);
		this.recordLayout = (LinearLayout) this.findView(R.id.music_layout_record);
		this.leftCard = (RelativeLayout) this.findView(R.id.top_card_left);
		this.rightCard = (RelativeLayout) this.findView(R.id.top_card_rigth);
		this.leftCardText = (TextView) this.findView(R.id.top_card_left_text);
		this.rightCardText = (TextView) this.findView(R.id.top_card_rigth_text);
		this.loadingBar = (ProcessBarExt) this.findView(R.id.music_select_load_network);
		this.listView = (ListView) this.findView(R.id.music_select_list_network);
		this.adapter = new MusicListAdapter(this, this.getActivity(), this.musicList);
		this.listView.setAdapter(this.adapter);
		this.adWebView = (WebView) this.findView(R.id.music_ad_weiview);
		(new MusicLoadThread(this)).start();
		this.findView(R.id.view_title_back_button).setOnClickListener(new BackClickListener(this));
		this.leftCard.setOnClickListener(new NetworkTabListener(this));
		this.rightCard.setOnClickListener(new RecordTabListener(this));
		this.loadingBar.setListener(new ListStateListener(this));
		// Recorder events go through RecordCallback, which posts UI work to handler.
		this.recorder.callback = this.recordCallback;
		ViewClickListener clickListener = new ViewClickListener(this);
		this.sendLayout.setOnClickListener(clickListener);
		this.recordButtonLayout.setOnClickListener(clickListener);
		this.tryPlayLayout.setOnClickListener(clickListener);
	}

	final void setRecordButtonState(boolean recording) {
		if (recording) {
			this.recordButton.setImageResource(R.drawable.record_end);
		} else {
			this.recordButton.setImageResource(R.drawable.record_start);
		}

	}

	/**
	 * Without an account, or with bindState 0, this opens the phone-binding page and shows a
	 * notice instead. From the list, the item at position is sent with local false, named by its
	 * title, or by its name when the title is empty; a null item does nothing. Otherwise the
	 * recording at recordPath is sent with mid 0 and local true, or a toast is shown when
	 * recordPath is empty. After the submit page opens, playback is reset.
	 */
	public final void submitRecord(boolean fromList, int position) {
		AccountInfo account = AccountStore.getAccount();
		if (account != null && account.bindState != 0) {
			Intent intent;
			if (fromList) {
				MusicItem item = this.adapter.getMusicItem(position);
				if (item == null) {
					return;
				}

				intent = new Intent();
				intent.putExtra("name", StringUtils.isEmpty(item.title) ? item.name : item.title);
				intent.putExtra("mid", item.id);
				intent.putExtra("path", item.path);
				intent.putExtra("local", false);
			} else {
				if (StringUtils.isEmpty(this.recordPath)) {
					ActivityUtils.showToast(this.getActivity(), ResourceUtil.getString(R.string.record_sumbit_error));
					return;
				}

				intent = new Intent();
				intent.putExtra("name", ResourceUtil.getString(R.string.record_send_name));
				intent.putExtra("mid", 0L);
				intent.putExtra("path", this.recordPath);
				intent.putExtra("local", true);
			}

			Navigator.open(PageType.VTheSongSubmit, this.getActivity(), intent);
			this.resetRecordState();
			if (fromList) {
				this.adapter.notifyDataSetChanged();
			}

		} else {
			Intent intent = ContactIntents.bindIntent(false);
			Navigator.open(PageType.VBindPhone, this.getActivity(), intent);
			ActivityUtils.showNotice(this.getActivity(), ResourceUtil.getString(R.string.record_sumbit_bind_phone));
		}
	}

	@Override
	public final void release() {
		// Setting released first makes MusicHandler drop list messages and keeps loadMusicList
		// from posting list updates.
		this.released = true;
		// This runs before the recorder null check, so initViews must already have created
		// player.
		this.player.stop();
		if (this.recorder != null) {

			// Each stop runs in its own try, so a failure while stopping the recording does not
			// skip stopping playback or VoiceProcessor.release.
			try {
				this.recorder.stopRecord();
			} catch (Exception e) {
				;
			}

			try {
				this.recorder.stopPlay();
			} catch (Exception e) {
				;
			}

			VoiceProcessor.release();
		}

	}

	/**
	 * The spinner and the record button swap places.
	 */
	final void setLoadingState(boolean loading) {
		if (loading) {
			this.recordProgress.setVisibility(View.VISIBLE);
			this.recordButton.setVisibility(View.GONE);
		} else {
			this.recordProgress.setVisibility(View.GONE);
			this.recordButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Stops the player and any try-play in progress, clearing playLock so the next try-play click
	 * is accepted. The pending flags are cleared even when nothing was playing.
	 */
	public final void resetRecordState() {
		if (this.player != null) {
			this.player.stop();
		}

		this.sendPending = false;
		this.playPending = false;
		if (this.playing) {
			this.playLock = Boolean.valueOf(false);
			this.playing = false;
			this.recorder.stopPlay();
			this.setTryPlayingImage(false);
		}

	}

	/**
	 * false also empties recordPath, so an unavailable try-play leaves nothing to send.
	 */
	final void setTryPlayState(boolean available) {
		if (available) {
			this.tryPlayButton.setImageResource(R.drawable.record_try_play_play);
		} else {
			this.recordPath = "";
			this.tryPlayButton.setImageResource(R.drawable.record_try_play_error);
		}

	}

	/**
	 * Runs on a background thread: it first shows the cached list, if any, then requests a fresh
	 * list and caches its body. For example, 5 cached items and a failed request leave those 5
	 * shown and send no message 8, while an empty cache and a failed request send 8. Messages 6, 7
	 * and 8 after the request are posted only if the view is not released.
	 */
	final void loadMusicList() {
		int loaded = 0;
		ArrayList items = null;
		String cached = ImagePathUtil.readCache(PhoneUtils.getContext(), ImageType.Text, "musiclist");
		if (!StringUtils.isEmpty(cached)) {
			JSONObject json = PrefsUtil.parseObject(cached);
			if (json != null) {
				this.showAdInfo(CommInfoParser.parse(json, "comminfo"));
				items = parseMusicList(PrefsUtil.getJSONArray(json, "musiclist"));
				if (items != null && items.size() > 0) {
					loaded = 1;
					// Messages 6 and 7 fill the list and swap the loading bar for it.
					this.handler.sendMessage(this.handler.obtainMessage(6, new ArrayList(items)));
					this.handler.sendEmptyMessage(7);
					// Cleared after a copy is posted, so the check below does not post the cached
					// items again when the request gives none.
					items.clear();
				} else {
					loaded = 0;
				}
			}
		}

		HttpResult result = HttpConfig.requestMusicList();
		if (result.finished) {
			if (result.isSuccess()) {
				this.showAdInfo(CommInfoParser.parse(result.getJson(), "comminfo"));
				JSONObject extend = PrefsUtil.getJSONObject(result.getJson(), "extend");
				if (extend != null) {
					// counts defaults to 3, and message to empty, when absent.
					CallHelper.saveRecordTip(PrefsUtil.getInt(extend, "counts", 3), PrefsUtil.getString(extend, "message", ""));
				}

				items = parseMusicList(PrefsUtil.getJSONArray(result.getJson(), "musiclist"));
				// An empty list or a failed cache write marks the result as an error, yet
				// non-empty items are still shown below.
				if (items == null || items.size() <= 0 || !FileUtils.writeText(ImagePathUtil.getCachePath(PhoneUtils.getContext(), ImageType.Text, "musiclist"), result.body)) {
					result.setError(true);
				}
			} else {
				result.setError(true);
			}
		}

		if (!this.released) {
			if (items != null && items.size() > 0) {
				loaded = 1;
				this.handler.sendMessage(this.handler.obtainMessage(6, new ArrayList(items)));
				this.handler.sendEmptyMessage(7);

				items.clear();
			}

			if (loaded == 0) {
				this.handler.sendEmptyMessage(8);
			}
		}

	}

	final void setTryPlayingImage(boolean playing) {
		if (playing) {
			this.tryPlayButton.setImageResource(R.drawable.record_try_play_pase);
		} else {
			this.tryPlayButton.setImageResource(R.drawable.record_try_play_play);
		}

	}
}
