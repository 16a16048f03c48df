package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.MusicFixture.open;

import android.content.Intent;
import android.os.Looper;

import com.evsafen.voip.appUi.activity.EntityActivity;
import com.lovecall.packet.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.ServerState;
import stub.server.StubServer;

/** The song-submit page (issue 12, J13): picking the numbers and sending the song to the server. */
@RunWith(RobolectricTestRunner.class)
public class SongSubmitTest {
	ServerState state;

	@Before
	public void setUp() throws Exception {
		AppContext.session = null;
		state = AppHost.server();
		MusicFixture.account(true);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/** The submit page for the library's first track, as its row's send icon opens it. */
	static EntityActivity trackPage() throws Exception {
		MusicRecordView music = open();
		music.adapter.getView(0, null, music.listView).findViewById(R.id.music_item_send).performClick();
		return MusicFixture.start();
	}

	/** Opens the number picker, hands the page its answer and waits for the send to end. */
	static void pick(EntityActivity page, String phones) throws Exception {
		page.findViewById(R.id.song_submit_send).performClick();
		Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(request, -1, new Intent().putExtra("phones", phones));
		SongSubmitView view = (SongSubmitView) page.entityView;
		AppHost.waitFor(() -> !((Boolean) view.submitLock).booleanValue());
	}

	/** J13: the page shows the track and the limits; numbers picked on the phone list page send it. */
	@Test
	public void sendsTrackToPickedNumbers() throws Exception {
		EntityActivity page = trackPage();
		assertTrue(AppHost.texts(page).containsAll(Arrays.asList("Happy birthday",
				"It can go to up to 3 numbers. " + state.songTip)));
		page.findViewById(R.id.song_submit_send).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(100, pick.requestCode);
		EntityActivity picker = Robolectric.buildActivity(EntityActivity.class, pick.intent).setup().get();
		ContactListView list = (ContactListView) picker.entityView;
		list.input.addTag("13900000001");
		list.input.addTag("13900000002");
		picker.findViewById(R.id.select_phonelist_send).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		SongSubmitView view = (SongSubmitView) page.entityView;
		assertTrue(page.getDialog().isShowing());
		AppHost.waitFor(() -> !((Boolean) view.submitLock).booleanValue());
		Map<String, Object> sent = state.songsSent.get(0);
		assertEquals("Happy birthday", sent.get("title"));
		assertEquals(Arrays.asList("13900000001", "13900000002"), sent.get("phones"));
		assertEquals("\"Happy birthday\" was sent to 2 number(s).", ShadowToast.getTextOfLatestToast());
		assertFalse(page.getDialog().isShowing());
		assertEquals(1L, CallHelper.getSongInfo().id);
	}

	/** J13: an own recording goes with its sound. */
	@Test
	public void sendsOwnRecording() throws Exception {
		MusicRecordView music = open();
		String path = MusicFixture.record(music, 3);
		Files.write(new File(path).toPath(), new byte[] {1, 2, 3});
		music.sendLayout.performClick();
		pick(MusicFixture.start(), "13900000001");
		assertEquals("My recording", state.songsSent.get(0).get("title"));
		assertEquals(3, state.songsSent.get(0).get("bytes"));
	}

	/** No number, too many numbers, a recording that is gone: nothing is sent and the page says why. */
	@Test
	public void refusedSends() throws Exception {
		EntityActivity page = trackPage();
		pick(page, "");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.record_sumbit_count), ShadowToast.getTextOfLatestToast());
		pick(page, "13900000001,13900000002,13900000003,13900000004");
		assertEquals("A song goes to 1 to 3 numbers.", ShadowToast.getTextOfLatestToast());
		SongSubmitView view = (SongSubmitView) page.entityView;
		view.sourceType = 1;
		view.musicPath = "/gone.amr";
		pick(page, "13900000001");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.song_submit_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(state.songsSent.isEmpty());
	}

	/** J13 request 101: another song chosen is taken and played. */
	@Test
	public void anotherSongChosen() throws Exception {
		EntityActivity page = trackPage();
		SongSubmitView view = (SongSubmitView) page.entityView;
		MusicFixture.playable("music/2.amr", 4000);
		page.resultCallback.onResult(new CallbackResult(new Intent().putExtra("id", 2L).putExtra("path", "music/2.amr"), 101, -1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2L, view.musicId);
		assertEquals(2, view.sourceType);
		assertTrue(view.player.isPlaying());
		assertEquals("00:04", view.timerText.getText().toString());
	}
}
