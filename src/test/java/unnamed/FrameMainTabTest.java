/*
 * Robolectric tests that drive the main tab frame through notify broadcasts, handler messages, a
 * menu and the settings screen, then check the current tab, the latest toast or dialog, and the
 * frame's state fields. Each test first logs in or starts the stub server through AppHost. It
 * builds the frame with frame(), which waits for the frame's own notice-load threads. It then sets
 * server fields and reruns NoticeLoadThread to raise promotion, system-tip and money-out dialogs.
 * send() and advanced() push a broadcast or the app's clock forward and drain the main looper, so
 * each assertion reads a settled result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.platform.BRExt;
import com.lovecall.packet.R;

import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Json;
import stub.server.ServerState;
import stub.server.StubServer;

/** The main frame's messages, broadcasts, notices and menu; logout and the privilege offer (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class FrameMainTabTest {

	@After
	public void tearDown() {
		// Stops the stub server that AppHost started for this test.
		StubServer.stop();
		ConfigManager.getInstance().config = null; // read again from the next test's settings
	}

	/** The main frame, once its own notice load (with the notices the server had then) is done. */
	static MainTabUI frame(int launchMode) throws InterruptedException {
		// setup() runs the activity through create, start, resume and visible, so any notice load
		// the frame starts in those steps is already running before the join loop below.
		MainTabUI ui = Robolectric.buildActivity(MainTabUI.class, new Intent().putExtra("preview_goto", launchMode)).setup().get();
		// Scans every live thread in the JVM. Joining each NoticeLoadThread, with a 10-second cap,
		// keeps the frame's first load from finishing after a test has replaced the server's
		// notices, and cannot hang the suite.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof NoticeLoadThread) {
				thread.join(10000);
			}
		}
		// The load posts its results to the main thread, so the looper is drained after the join
		// to show whatever that first load produced.
		shadowOf(Looper.getMainLooper()).idle();
		return ui;
	}

	static void send(int code, Intent extras) {
		// The code travels under the "nofince" extra next to the caller's own extras. The tests
		// below show which codes switch tabs and which reload.
		BRExt.send(RuntimeEnvironment.getApplication(), extras.setAction(BRExt.NOTIFY_ACTION).putExtra("nofince", code));
		// Drains the looper so the receiver's handling has finished before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog dialog() {
		// Robolectric keeps the most recently created dialog, even once it is dismissed. Tests
		// therefore compare against an earlier instance to prove that no new dialog appeared.
		return ShadowDialog.getLatestDialog();
	}

	/** The latest dialog after a little more of the app's time (the tips come 1.5 s after their notice). */
	static Dialog advanced() {
		// Each call moves app time by 100 ms. Inside AppHost.waitFor, repeated calls walk the
		// clock past the 1.5 s delay one step per poll.
		AppHost.advance(100);
		return dialog();
	}

	static String text(Dialog dialog, int id) {
		// The cast requires that id names a TextView in the dialog's layout. An id that is missing
		// there makes findViewById return null, and the call then throws.
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void broadcastsAndMessagesDriveTheFrame() throws Exception {
		AppHost.loggedIn("13700000021", "pw", 500);
		// Launch mode 1 opens the frame for the logged-in account.
		MainTabUI ui = frame(1);
		// Code -1000 with a "msg" extra shows that message as a toast.
		send(-1000, new Intent().putExtra("msg", "Server busy"));
		assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
		// Code 5010 with type 0 moves to contacts, 5012 to the dial tab and 5009 to the money tab.
		send(5010, new Intent().putExtra("type", 0));
		assertTrue(ui.getCurrentActivity() instanceof MainContact);
		send(5012, new Intent());
		assertTrue(ui.getCurrentActivity() instanceof MainDial);
		send(5009, new Intent());
		assertTrue(ui.getCurrentActivity() instanceof MainMomey);
		send(5011, new Intent()); // reloads, staying on its tab
		assertTrue(ui.getCurrentActivity() instanceof MainMomey);

		// All three messages are queued before the single idle below runs them in order.
		// Afterwards the frame is on contacts with launchState 2, the toast holds the 200
		// message's object, and the action dialog shows the 1 message's object.
		ui.handler.obtainMessage(6).sendToTarget();
		ui.handler.obtainMessage(200, "Saved").sendToTarget();
		ui.handler.obtainMessage(1, "Your account was topped up").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ui.getCurrentActivity() instanceof MainContact);
		assertEquals(2, ui.launchState);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Your account was topped up", text(dialog(), R.id.action_dialog_message));
		assertTrue(dialog().isShowing());
	}

	@Test
	public void logoutMenuRebuildsTheTabs() throws Exception {
		// Only the server is started, with no login, so frame(2) opens with the login tab current.
		AppHost.server();
		MainTabUI ui = frame(2);
		assertEquals(UiLogin.class.getName(), ui.getTabHost().getCurrentTabTag());
		// The login is saved only after the frame is built, so the frame still starts on its login
		// tab.
		ServiceController.saveLogin("13700000022", "t");
		SelectDialog menu = new SelectDialog(ui);
		assertTrue(MenuHelper.addMainMenuItems(menu));
		menu.show(Boolean.FALSE);
		((android.widget.ListView) menu.findViewById(R.id.list_dialog_list)).getAdapter().getView(0, null, null).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isShowing());
		// After the first menu item runs, the menu has closed itself and the frame shows three
		// tabs with contacts current.
		assertEquals(3, ui.getTabWidget().getTabCount());
		assertTrue(ui.getCurrentActivity() instanceof MainContact);
	}

	@Test
	public void promoShowsOnceAndOpensItsLink() throws Exception {
		AppHost.loggedIn("13700000023", "pw", 500);
		MainTabUI ui = frame(1);
		// The title arrives as parallel lists of text parts and colours, joined into "Half price".
		// The empty describe text goes with the describe view being hidden (8 is View.GONE).
		AppHost.server().promo = Json.map("m_id", 5, "m_titleName", Arrays.asList("Half ", "price"),
				"m_titleNameColor", Arrays.asList("#000000", "#FF0000"), "m_describe", "", "m_actionName", "Go", "m_links", "aihucall://ui_bulletin");
		// Calling run() does the load on the test thread. Its posted UI work still needs the idle
		// below.
		new NoticeLoadThread().run();
		shadowOf(Looper.getMainLooper()).idle();
		PromoDialog promo = (PromoDialog) dialog();
		assertEquals("Half price", promo.titleView.getText().toString());
		assertEquals("Go", promo.okButton.getText().toString());
		assertEquals(8, promo.describeView.getVisibility());
		// Once the promotion is shown, promoPending is false.
		assertFalse(ui.promoPending);
		promo.okButton.performClick();
		assertFalse(promo.isShowing());
		// Tapping OK follows the link: the bulletin link starts EntityActivity with type 3.
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EntityActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(3, page.getIntExtra("type", 0));

		send(5013, new Intent()); // the promotion was shown: it stays waiting for a new one
		// Code 5013 sets promoPending again without showing anything, so the latest dialog is
		// still the same promotion.
		assertTrue(ui.promoPending);
		assertEquals(promo, dialog());
	}

	@Test
	public void systemTipFollowsItsDailyRule() throws Exception {
		AppHost.loggedIn("13700000024", "pw", 500);
		MainTabUI ui = frame(1);
		ServerState state = AppHost.server();
		// The tip's nextday is already past, so the tip is due at once.
		state.systemTip = Json.map("m_id", 9, "m_title", "Tip", "m_describe", "Dial 0 for long distance", "nextday", "2000-01-01");
		new NoticeLoadThread().run();
		// The tip appears about 1.5 s after its notice. waitFor keeps calling advanced(), 100 ms
		// at a time, until it is the latest dialog.
		AppHost.waitFor(() -> advanced() instanceof SystemTipDialog);
		SystemTipDialog tip = (SystemTipDialog) dialog();
		assertEquals("Tip", tip.titleView.getText().toString());
		// While the tip shows, dialogState is 1 and the tip's id is stored under systip_show_id.
		// Cancelling returns dialogState to 0.
		assertEquals(1, ui.dialogState);
		assertEquals(9, PrefsHelper.getLong("app_info", "systip_show_id"));
		tip.cancelButton.performClick();
		assertEquals(0, ui.dialogState);

		send(5014, new Intent()); // the same tip: not again before its next day comes
		// 2 * 86400000 ms is 48 hours, so the stored next day is still to come and advancing 1500
		// ms brings no new dialog.
		PrefsHelper.putString("app_info", "systip_nextday", DateUtils.format(new Date(System.currentTimeMillis() + 2 * 86400000L)));
		AppHost.advance(1500);
		assertEquals(tip, dialog());
		// A stored next day of "0" also keeps the same tip from showing again.
		PrefsHelper.putString("app_info", "systip_nextday", "0");
		send(5014, new Intent());
		AppHost.advance(1500);
		assertEquals(tip, dialog());
		// With the next day set to today, 5014 brings a fresh SystemTipDialog. waitFor therefore
		// compares against the old instance, not only the type.
		PrefsHelper.putString("app_info", "systip_nextday", DateUtils.format(new Date()));
		send(5014, new Intent());
		AppHost.waitFor(() -> advanced() instanceof SystemTipDialog && dialog() != tip);
	}

	@Test
	public void moneyOutTipDefersTheSystemTip() throws Exception {
		AppHost.loggedIn("13700000025", "pw", 50);
		MainTabUI ui = frame(1);
		ServerState state = AppHost.server();
		state.moneyOut = Json.map("moneyout_tip", "Your balance is running out", "moneyout_tracert", "aihucall://ui_recharge");
		new NoticeLoadThread().run();
		shadowOf(Looper.getMainLooper()).idle();
		// The money-out notice shows an ActionDialog carrying its text and sets moneyState to 1.
		ActionDialog moneyOut = (ActionDialog) dialog();
		assertEquals("Your balance is running out", text(moneyOut, R.id.action_dialog_message));
		assertEquals(1, ui.moneyState);

		state.moneyOut = null;
		state.systemTip = Json.map("m_id", 10, "m_title", "Tip", "nextday", "");
		new NoticeLoadThread().run(); // the tip waits behind the money-out tip
		AppHost.advance(1500);
		// With the money-out dialog still open, the tip's delayed step does not show it and leaves
		// dialogState at 2.
		assertEquals(2, ui.dialogState);
		// Cancelling the money-out dialog sets moneyState to 2. One more second of app time then
		// lets the deferred tip show.
		moneyOut.cancelButton.performClick();
		assertEquals(2, ui.moneyState);
		AppHost.advance(1000);
		assertTrue(dialog() instanceof SystemTipDialog);
	}

	@Test
	public void aMoneyOutTipThatCanNoLongerShowLetsTheDeferredSystemTipThrough() throws Exception {
		AppHost.loggedIn("13700000028", "pw", 50);
		PrefsHelper.putBoolean("app_config", "show_money", false); // two tabs: the money-out tip waits, no dialog
		// init() reads the config again after the pref change, so the frame built next uses the
		// layout without the money tab.
		AppConfig.init();
		MainTabUI ui = frame(1);
		ServerState state = AppHost.server();
		state.moneyOut = Json.map("moneyout_tip", "Your balance is running out");
		new NoticeLoadThread().run();
		shadowOf(Looper.getMainLooper()).idle();
		// moneyState is still 1 here, although no money-out dialog was shown.
		assertEquals(1, ui.moneyState);

		state.moneyOut = null;
		state.systemTip = Json.map("m_id", 11, "m_title", "Tip", "nextday", "");
		new NoticeLoadThread().run();
		// 3000 ms covers the tip's 1.5 s delay. moneyState reaches 2 and the tip shows without any
		// click.
		AppHost.advance(3000);
		assertEquals(2, ui.moneyState);
		assertTrue(dialog() instanceof SystemTipDialog);
	}

	@Test
	public void moneyOutTipOkOpensItsLink() throws Exception {
		AppHost.loggedIn("13700000027", "pw", 50);
		MainTabUI ui = frame(1);
		AppHost.server().moneyOut = Json.map("moneyout_tip", "Your balance is running out", "moneyout_tracert", "aihucall://ui_recharge");
		new NoticeLoadThread().run();
		shadowOf(Looper.getMainLooper()).idle();
		ActionDialog moneyOut = (ActionDialog) dialog();
		// With a link set, the confirm button is expected visible. Clicking it switches the frame
		// to the money tab.
		assertEquals(android.view.View.VISIBLE, moneyOut.confirmButton.getVisibility());
		assertFalse(ui.getCurrentActivity() instanceof MainMomey);
		moneyOut.confirmButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ui.getCurrentActivity() instanceof MainMomey);
	}

	@Test
	public void logoutAndPrivilegeOfferFromTheCallSettings() throws Exception {
		AppHost.loggedIn("13700000026", "pw", 500);
		AppContext.mainTab = null; // no main frame running: the recharge tab opens with it
		// Opens the call settings screen from createDialSetIntent.
		UiProperty settings = Robolectric.buildActivity(UiProperty.class, ContactIntents.createDialSetIntent()).setup().get();
		settings.findViewById(R.id.ui_view_call_setting_open_display_layout).performClick();
		((ActionDialog) dialog()).confirmButton.performClick();
		// Confirming the display option's dialog starts MainTabUI with index 2.
		Intent meal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainTabUI.class.getName(), meal.getComponent().getClassName());
		assertEquals(2, meal.getIntExtra("index", -1));

		// Seeds the image cache so the exit path's clearing can be seen.
		ImageLoader.getInstance().cache.put("a.png", android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888));
		settings.findViewById(R.id.ui_tab_more_exit_app).performClick();
		((ActionDialog) dialog()).confirmButton.performClick();
		// Confirming exit finishes the settings screen, empties the image cache, requires a new
		// login, blanks the stored token, sets call status state 1, clears the busy flag and
		// starts MainTab.
		assertTrue(settings.isFinishing());
		assertTrue(ImageLoader.getInstance().cache.isEmpty());
		assertTrue(AppContext.session.requiresLogin);
		assertEquals("", PrefsHelper.getString("app_info", "token", null));
		assertEquals(1, AppContext.callStatus.state);
		assertFalse(RuntimeFlags.busy);
		assertEquals("com.evsafen.voip.appUi.MainTab", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
