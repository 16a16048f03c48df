package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MusicFixture.open;
import static unnamed.MusicFixture.record;
import static unnamed.MusicFixture.shown;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stub.server.Json;
import stub.server.ServerState;
import stub.server.StubServer;

/** The song page (issue 12): the library list, its ad, the tabs, recording, playing, sending, leaving. */
@RunWith(RobolectricTestRunner.class)
public class MusicPageTest {
	ServerState state;
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppContext.session = null;
		state = AppHost.server();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	String toast(int id) {
		return app.getString(id);
	}

	Intent started() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** J1, J2: the library tab shows the server's good tracks; the list and the sending limits are kept. */
	@Test
	public void opensOnServerList() throws Exception {
		state.music.add(Json.map("id", 0L, "path", "music/0.amr", "title", "No id"));
		state.music.add(Json.map("id", 9L, "path", "", "title", "No path"));
		state.songRecipients = 5;
		MusicRecordView view = open();
		assertTrue(shown(view.networkLayout) && shown(view.listView) && !shown(view.loadingBar) && !shown(view.recordLayout));
		assertEquals(2, view.adapter.getCount());
		assertEquals("Good morning", view.adapter.getMusicItem(1).title);
		assertEquals(5, CallHelper.getRecordContact());
		assertEquals(state.songTip, CallHelper.getRecordMoneyTip());
		assertTrue(ImagePathUtil.readCache(app, ImageType.Text, "musiclist").contains("Happy birthday"));
	}

	/** J2: with the server away the kept list is shown; with neither, the retry bar (J3 retries). */
	@Test
	public void keptListWhenServerAway() throws Exception {
		open();
		StubServer.stop();
		MusicRecordView view = open();
		assertEquals(2, view.adapter.getCount());
		assertTrue(shown(view.listView));
	}

	/** J2: a load changes the shown list on the UI thread, with its notice, not from its own thread. */
	@Test
	public void loadChangesTheListOnTheUiThread() throws Exception {
		MusicRecordView view = open();
		state.music.add(Json.map("id", 3L, "path", "music/3.amr", "title", "Good night"));
		Thread reload = new ReloadThread(new ListStateListener(view));
		reload.start();
		reload.join(10000);
		assertEquals(2, view.adapter.getCount());
		MusicFixture.settle();
		assertEquals(3, view.adapter.getCount());
	}

	/** J3: an empty answer shows the retry bar; retry loads again and shows the list. */
	@Test
	public void failedLoadThenRetry() throws Exception {
		List<Map<String, Object>> tracks = new ArrayList<Map<String, Object>>(state.music);
		state.music.clear();
		MusicRecordView view = open();
		assertTrue(shown(view.findView(R.id.widgetview_refreshbar_load_error_layout)));
		assertFalse(shown(view.listView));
		state.music.addAll(tracks);
		view.findView(R.id.widgetview_refreshbar_load_error_try).performClick();
		assertTrue(shown(view.loadingBar) && shown(view.findView(R.id.widgetview_refreshbar_load_layout)));
		MusicFixture.settle();
		assertTrue(shown(view.listView) && !shown(view.loadingBar));
		assertEquals(2, view.adapter.getCount());
	}

	/** J4: the ad is sized, loaded with the common parameters, shown when loaded, hidden on error. */
	@Test
	public void adBanner() throws Exception {
		state.musicAd = Json.map("status", 1, "url", "ad/song.html", "height", 60);
		MusicRecordView view = open();
		ShadowWebView web = shadowOf(view.adWebView);
		assertTrue(web.getLastLoadedUrl().startsWith(HttpConfig.getBaseUrl() + "/ad/song.html?imei="));
		assertEquals(Dimens.dpToPx(60), view.adWebView.getLayoutParams().height);
		assertFalse(shown(view.adWebView));
		web.getWebChromeClient().onProgressChanged(view.adWebView, 100);
		assertTrue(shown(view.adWebView));
		web.getWebViewClient().onReceivedError(view.adWebView, -2, "down", "x");
		assertFalse(shown(view.adWebView));
	}

	/** CommInfoParser: an ad that is off, has no url or no height is not loaded. */
	@Test
	public void incompleteAdNotShown() throws Exception {
		for (Map<String, Object> ad : new Map[] {Json.map("status", 0, "url", "ad/a.html"), Json.map("status", 1, "url", ""),
				Json.map("status", 1, "url", "ad/a.html", "height", 0)}) {
			state.musicAd = ad;
			MusicRecordView view = open();
			assertNull(shadowOf(view.adWebView).getLastLoadedUrl());
			assertFalse(shown(view.adWebView));
		}
	}

	/** J5: app links in the ad open their page, web links load in place, offline a prompt. */
	@Test
	public void adLinkTaps() throws Exception {
		state.musicAd = Json.map("status", 1, "url", "ad/song.html", "height", 60);
		MusicRecordView view = open();
		WebViewClient client = shadowOf(view.adWebView).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(view.adWebView, "aihucall://ui_thesong"));
		assertEquals("VTheSong", started().getStringExtra("ViewType"));
		assertTrue(client.shouldOverrideUrlLoading(view.adWebView, "https://news.example/a.html"));
		assertEquals("https://news.example/a.html", shadowOf(view.adWebView).getLastLoadedUrl());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(client.shouldOverrideUrlLoading(view.adWebView, "https://news.example/b.html"));
		assertEquals("https://news.example/a.html", shadowOf(view.adWebView).getLastLoadedUrl());
		assertEquals(toast(R.string.http_error_network), ShadowToast.getTextOfLatestToast());
	}

	/** J6: the tab cards swap the library and the recorder, and stop a preview. */
	@Test
	public void tabsSwap() throws Exception {
		MusicRecordView view = open();
		MusicFixture.playable("music/1.amr", 4000);
		view.adapter.getView(0, null, view.listView).findViewById(R.id.music_item_play).performClick();
		view.rightCard.performClick();
		assertTrue(shown(view.recordLayout) && !shown(view.networkLayout));
		assertEquals(0xFFFFFFFF, view.rightCardText.getCurrentTextColor());
		assertEquals(0xFFCCCCCC, view.leftCardText.getCurrentTextColor());
		assertFalse(view.player.isPlaying());
		assertEquals(-1, view.selectedIndex);
		view.leftCard.performClick();
		assertTrue(shown(view.networkLayout) && !shown(view.recordLayout));
	}

	/** J7: recording counts its time, ends on a tap or after five minutes and enables try-play. */
	@Test
	public void recordsUpToFiveMinutes() throws Exception {
		MusicRecordView view = open();
		view.rightCard.performClick();
		view.recordButtonLayout.performClick();
		assertTrue(view.recording);
		assertEquals(R.drawable.record_end, icon(view.recordButton));
		assertEquals(R.drawable.record_try_play_error, icon(view.tryPlayButton));
		AppHost.advance(65000);
		assertEquals("01:05", view.timerText.getText().toString());
		view.recordButtonLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.recording || view.recordPath.isEmpty());
		assertEquals(R.drawable.record_start, icon(view.recordButton));
		assertEquals(R.drawable.record_try_play_play, icon(view.tryPlayButton));
		view.recordButtonLayout.performClick();
		AppHost.advance(310000);
		assertFalse(view.recording);
		assertEquals("05:00", view.timerText.getText().toString());
	}

	/** RecordCallback: a new recording replaces the file of the one before. */
	@Test
	public void newRecordingDeletesOld() throws Exception {
		MusicRecordView view = open();
		File first = new File(record(view, 3));
		assertTrue(first.createNewFile());
		String second = record(view, 3);
		assertFalse(first.exists());
		assertEquals(second, view.recordPath);
	}

	/** J8: try-play plays the recording aloud and ends; one that cannot play is dropped. */
	@Test
	public void tryPlayRecording() throws Exception {
		MusicRecordView view = open();
		String path = record(view, 3);
		MusicFixture.playable(path, 2000);
		view.tryPlayLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(view.playing);
		assertEquals(R.drawable.record_try_play_pase, icon(view.tryPlayButton));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(2, audio.getMode());
		assertTrue(audio.isSpeakerphoneOn());
		AppHost.advance(2500);
		assertFalse(view.playing);
		assertEquals(R.drawable.record_try_play_play, icon(view.tryPlayButton));
		assertEquals(path, view.recordPath);
		record(view, 3);
		view.tryPlayLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.record_try_play_error, icon(view.tryPlayButton));
		assertEquals("", view.recordPath);
	}

	/** J9: sending needs a bound phone (else the bind page) and a recording; it opens the submit page. */
	@Test
	public void sendOwnRecording() throws Exception {
		MusicRecordView view = open();
		view.sendLayout.performClick();
		assertEquals("VBindPhone", started().getStringExtra("ViewType"));
		assertEquals(toast(R.string.record_sumbit_bind_phone), ShadowToast.getTextOfLatestToast());
		MusicFixture.account(false);
		view = open();
		view.sendLayout.performClick();
		EntityActivity bind = MusicFixture.start(); // a phone bound there lets the page on
		assertEquals("VBindPhone", bind.getIntent().getStringExtra("ViewType"));
		((EditText) bind.findViewById(R.id.bind_phone_input)).setText(MusicFixture.ACCOUNT);
		bind.findViewById(R.id.bind_phone_submit).performClick();
		AppHost.waitFor(() -> toast(R.string.setting_bind_done).equals(ShadowToast.getTextOfLatestToast()));
		view.sendLayout.performClick();
		assertNull(started());
		assertEquals(toast(R.string.record_sumbit_error), ShadowToast.getTextOfLatestToast());
		String path = record(view, 3);
		view.sendLayout.performClick();
		Intent submit = started();
		assertEquals("VTheSongSubmit", submit.getStringExtra("ViewType"));
		assertEquals(toast(R.string.record_send_name), submit.getStringExtra("name"));
		assertEquals(0L, submit.getLongExtra("mid", -1L));
		assertEquals(path, submit.getStringExtra("path"));
		assertTrue(submit.getBooleanExtra("local", false));
	}

	/** J10: a track's send icon opens the submit page with the track. */
	@Test
	public void sendLibraryTrack() throws Exception {
		MusicFixture.account(true);
		MusicRecordView view = open();
		view.adapter.getView(1, null, view.listView).findViewById(R.id.music_item_send).performClick();
		Intent submit = started();
		assertEquals("VTheSongSubmit", submit.getStringExtra("ViewType"));
		assertEquals("Good morning", submit.getStringExtra("name"));
		assertEquals(2L, submit.getLongExtra("mid", 0L));
		assertEquals("music/2.amr", submit.getStringExtra("path"));
		assertFalse(submit.getBooleanExtra("local", true));
	}

	/** J11: a row previews its track (spinner, then pause icon and length); a second tap stops it. */
	@Test
	public void rowPreview() throws Exception {
		MusicRecordView view = open();
		MusicFixture.playable("music/1.amr", 4000);
		View row = view.adapter.getView(0, null, view.listView);
		row.findViewById(R.id.music_item_play).performClick();
		row = view.adapter.getView(0, row, view.listView);
		assertTrue(shown(row.findViewById(R.id.music_item_load)));
		shadowOf(Looper.getMainLooper()).idle();
		row = view.adapter.getView(0, row, view.listView);
		assertFalse(shown(row.findViewById(R.id.music_item_load)));
		assertEquals(R.drawable.record_try_play_pase, icon((ImageView) row.findViewById(R.id.music_item_play)));
		assertEquals("00:04", ((TextView) row.findViewById(R.id.music_item_time)).getText().toString());
		row.findViewById(R.id.music_item_play).performClick();
		assertFalse(view.player.isPlaying());
		view.adapter.getView(1, null, view.listView).findViewById(R.id.music_item_play).performClick();
		assertEquals(-1, view.selectedIndex);
		assertEquals(toast(R.string.music_play_error), ShadowToast.getTextOfLatestToast());
	}

	/** J12: back closes the page; leaving it stops the recording and lets go of the players. */
	@Test
	public void leavePage() throws Exception {
		MusicRecordView view = open();
		view.rightCard.performClick();
		view.recordButtonLayout.performClick();
		view.findView(R.id.view_title_back_button).performClick();
		assertTrue(view.getActivity().isFinishing());
		MusicFixture.controller.destroy();
		assertTrue(view.released);
		assertFalse(view.recording);
	}

	/** J14: messages 10 and 11 close the loading dialog and tell their text. */
	@Test
	public void handlerClosesDialogWithText() throws Exception {
		MusicRecordView view = open();
		for (int what : new int[] {10, 11}) {
			view.getActivity().getDialog().show();
			view.handler.obtainMessage(what, "Done " + what).sendToTarget();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(view.getActivity().getDialog().isShowing());
			assertEquals("Done " + what, ShadowToast.getTextOfLatestToast());
		}
	}
}
