/*
 * Robolectric tests for the platform helpers. They cover error and debug reports posted to the
 * stub server, the APN type read from the telephony provider or from the HTTP proxy property, and
 * the online-config listener that sets the default server host. They also cover push binding,
 * push-click routing and WebView and view-layer setup. The report tests read what the stub server
 * stored in debugReports. The APN test installs CarriersProvider and changes the static
 * preferredApn between calls. tearDown stops the server and clears http.proxyHost so the proxy
 * path does not reach other tests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.MainTabUI;
import com.melvoto.library.phonesdk.PushSdk;
import com.melvoto.library.phonesdk.SDK_11;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ServerState;
import stub.server.StubServer;

/** Push, online config, error reports, APN and WebView helpers (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class FramePlatformTest {

	@After
	public void tearDown() {
		StubServer.stop();
		System.clearProperty("http.proxyHost");
	}

	@Test
	public void errorReportsReachTheServer() throws Exception {
		ServerState state = AppHost.server();
		// The report is sent on another thread, so waitFor polls until the server holds exactly
		// one.
		CrashReporter.reportAsync(7, new IllegalStateException("disk full"));
		AppHost.waitFor(() -> state.debugReports.size() == 1);
		String report = (String) state.debugReports.get(0).get("buginfo");
		// The buginfo text starts with header lines carrying index 7 and the message, and the
		// stack text that follows names the exception class. The "ua" field starts with a fixed
		// prefix.
		assertTrue(report, report.startsWith("索引:7\n信息:disk full\n"));
		assertTrue(report.contains("IllegalStateException"));
		assertTrue(((String) state.debugReports.get(0).get("ua")).startsWith("Info："));

		// Calling run() on the test thread makes these reports arrive as entries 1 and 2 in order.
		// A ThrowableReportThread header uses index 0, while a DebugInfoThread sends its string
		// unchanged as buginfo.
		new ThrowableReportThread(new OutOfMemoryError("heap")).run();
		new DebugInfoThread("call ended: 3").run();
		assertTrue(((String) state.debugReports.get(1).get("buginfo")).startsWith("索引:0\n信息:heap\n"));
		assertEquals("call ended: 3", state.debugReports.get(2).get("buginfo"));
	}

	@Test
	public void aReportWithNoServerIsDropped() {
		new DebugInfoThread("lost").run(); // no server: nothing thrown
		// With a null throwable the header holds the index line, a blank line, a tag line with the
		// third argument, and then empty message and stack lines.
		StringBuilder header = CrashReporter.buildDebugHeader(3, null, "pay");
		assertEquals("索引:3\n\n标记:pay\n信息:\n椎栈:", header.toString());
	}

	/** The preferred APN row that the system's telephony provider holds (null: none). */
	static String preferredApn;

	/**
	 * Answers every query with an empty cursor, or with one row once preferredApn is set. The row
	 * fills the caller's columns in order, so the query must ask for exactly four columns, or
	 * addRow throws IllegalArgumentException.
	 */
	public static final class CarriersProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			if (preferredApn != null) {
				cursor.addRow(new Object[] {1, preferredApn, "46000", "00"});
			}
			return cursor;
		}
		/**
		 * The remaining operations do nothing; only query is used.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void apnTypeFromThePreferredApnOrTheProxy() {
		// Registers the provider under the "telephony" authority that the telephony content URIs
		// use.
		Robolectric.setupContentProvider(CarriersProvider.class, "telephony");
		preferredApn = "CMNET";
		// Names come back lower-cased: cmnet gives type 1, uniwap gives 2, and both 3gnet and
		// unknown names give type 3 with "3g".
		assertArrayEquals(new String[] {"1", "cmnet"}, ApnHelper.getApnInfo());
		preferredApn = "uniwap";
		assertArrayEquals(new String[] {"2", "uniwap"}, ApnHelper.getApnInfo());
		preferredApn = "3gnet";
		assertArrayEquals(new String[] {"3", "3g"}, ApnHelper.getApnInfo());
		preferredApn = "other";
		assertArrayEquals(new String[] {"3", "3g"}, ApnHelper.getApnInfo());

		preferredApn = null; // no preferred APN: the proxy decides
		// With no row and no proxy property the result is null. Each of the two proxy hosts then
		// picks its own wap name.
		assertNull(ApnHelper.getApnInfo());
		System.setProperty("http.proxyHost", "10.0.0.200");
		assertArrayEquals(new String[] {"2", "ctwap"}, ApnHelper.getApnInfo());
		System.setProperty("http.proxyHost", "10.0.0.172");
		assertArrayEquals(new String[] {"2", "cnwap"}, ApnHelper.getApnInfo());

		// parseApnType lower-cases its input and gives null for wifi and for an empty string.
		assertArrayEquals(new String[] {"1", "3gnet"}, ApnHelper.parseApnType("3GNET"));
		assertArrayEquals(new String[] {"2", "cmwap"}, ApnHelper.parseApnType("cmwap"));
		assertNull(ApnHelper.parseApnType("wifi"));
		assertNull(ApnHelper.parseApnType(""));
	}

	@Test
	public void onlineConfigSetsOrClearsTheServerHost() throws Exception {
		// The listener must be registered before the update for the params to reach it. A "parmes"
		// value other than the literal "null" leaves the host set just before unchanged.
		MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener());
		ServerConfig.update("10.1.1.1");
		MobclickAgent.onlineParams = new JSONObject("{\"parmes\":\"x9Yz\"}");
		MobclickAgent.updateOnlineConfig(RuntimeEnvironment.getApplication());
		assertEquals("10.1.1.1", ServerConfig.defaultHost()); // nothing decodes hidden hosts

		MobclickAgent.onlineParams = new JSONObject("{\"parmes\":\"null\"}");
		MobclickAgent.updateOnlineConfig(RuntimeEnvironment.getApplication());
		// A "parmes" of "null" resets the default host to the loopback address.
		assertEquals("127.0.0.1", ServerConfig.defaultHost());
		// Clears the static params so later tests start without them.
		MobclickAgent.onlineParams = null;
	}

	@Test
	public void pushBindsThroughTheService() throws InterruptedException {
		AppHost.awaitStart(); // the start's own bind must not land after the unbind below
		PushSdk.initFrontia(RuntimeEnvironment.getApplication());
		// startPush reports true. After the idle the bound flag is stored and push_user holds a
		// 32-character id.
		assertTrue(PushSdk.startPush(RuntimeEnvironment.getApplication()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PrefsHelper.getBoolean("app_info", "push_bound", false));
		assertEquals(32, PrefsHelper.getString("app_info", "push_user", "").length());

		// An unbind broadcast with error_msg 0 clears push_bound. setPackage limits delivery to
		// this app's receivers.
		Intent unbind = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).putExtra("method", "method_unbind").putExtra("error_msg", 0);
		RuntimeEnvironment.getApplication().sendBroadcast(unbind.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PrefsHelper.getBoolean("app_info", "push_bound", true));
	}

	static void clickPush(String customContent) {
		// Feeds the push library a notification click with the given custom content, then drains
		// the looper.
		PushManager.notificationClicked(RuntimeEnvironment.getApplication(), "title", "text", customContent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushClickOpensItsPageThroughTheLaunch() {
		clickPush("{\"href\":\"ui_balance\"}");
		// A payload that is not JSON leaves the pending state at NONE instead of keeping the
		// earlier href.
		clickPush("not json"); // replaces what the earlier click left
		assertEquals(UiAction.NONE, ProcessUtil.state);
		clickPush("{\"href\":\"ui_bulletin\"}");
		// A valid href stores its action in ProcessUtil.state and starts MainTab.
		assertEquals(UiAction.ui_bulletin, ProcessUtil.state);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTab.class.getName(), started.getComponent().getClassName());

		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Building MainTabUI uses up the pending action: it opens the bulletin page (VReadData,
		// type 3) and resets the state to NONE.
		Robolectric.buildActivity(MainTabUI.class).setup(); // where the launch leads
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("VReadData", page.getStringExtra("ViewType"));
		assertEquals(3, page.getIntExtra("type", 0));
		assertEquals(UiAction.NONE, ProcessUtil.state);
	}

	@Test
	public void webViewAndLayerHelpers() {
		WebView web = new WebView(RuntimeEnvironment.getApplication());
		// inject turns on DOM storage and database storage for the WebView.
		PhoneSdks.getSdk7().inject(web, RuntimeEnvironment.getApplication());
		assertTrue(web.getSettings().getDomStorageEnabled());
		assertTrue(web.getSettings().getDatabaseEnabled());

		View view = new View(RuntimeEnvironment.getApplication());
		// SDK_11 switches the view to a software layer.
		new SDK_11().apply(view);
		assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
	}
}
