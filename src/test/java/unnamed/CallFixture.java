package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.appUi.activity.UiCallMain;

import stub.server.ServerState;

/** What the call tests share: the stand-ins with a logged-in account and an idle engine, tapping. */
final class CallFixture {
	static final String ACCOUNT = "13800000050";

	static ServerState loggedIn() throws Exception {
		CallManager.getInstance().hangUp();
		UiCallMain.dialing = false;
		VoipServers.instance = null;
		VoipServers.servers.clear();
		ServerConfig.host = null;
		ServerConfig.port = 2013;
		AppHost.loggedIn(ACCOUNT, "secret", 1000);
		ServerState state = AppHost.server();
		state.calls.clear();
		return state;
	}

	/** A finger down and up on the view (the in-call menu's buttons act on touch). */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
