package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evsafen.voip.appUi.activity.EntityActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stub.server.ServerState;

/** What the song page tests share: opening the page as its link does, its loads, playable files. */
final class MusicFixture {
	static final String ACCOUNT = "13800000070";

	/** The server with a logged-in account; bound: with a phone bound to it. */
	static ServerState.Account account(boolean bound) throws Exception {
		ServerState.Account account = AppHost.loggedIn(ACCOUNT, "secret", 1000);
		account.boundPhone = bound ? ACCOUNT : "";
		return account;
	}

	/** The last page started by start(). */
	static ActivityController<EntityActivity> controller;

	/** The song page as the aihucall://ui_thesong link opens it, after its list load. */
	static MusicRecordView open() throws Exception {
		UiNavigator.handleUrl(RuntimeEnvironment.getApplication(), "aihucall://ui_thesong", true, null);
		MusicRecordView view = (MusicRecordView) start().entityView;
		settle();
		return view;
	}

	/** The page the app asked to start last, started. */
	static EntityActivity start() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		controller = Robolectric.buildActivity(EntityActivity.class, intent).setup();
		return controller.get();
	}

	/** Waits for the page's list loads, then runs what they posted. */
	static void settle() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof MusicLoadThread || thread instanceof ReloadThread) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** Lets the player play path (ms long). */
	static void playable(String path, int ms) {
		Context app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(ms, 0));
	}

	/** Records about seconds s on the record tab; the recording's path. */
	static String record(MusicRecordView view, int s) {
		view.rightCard.performClick();
		view.recordButtonLayout.performClick();
		AppHost.advance(s * 1000L);
		view.recordButtonLayout.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return view.recordPath;
	}
}
