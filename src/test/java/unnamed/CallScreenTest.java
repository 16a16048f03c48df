package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.CallFixture.tap;
import static unnamed.AppHost.waitFor;
import static unnamed.AppHost.text;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.platform.BRExt;
import com.lovecall.packet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import stub.server.ServerState;
import stub.server.StubServer;

/** The call screen (issue 5 J5-J14) with the call stand-ins: direct calls, call-backs, errors. */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
	static final String NUMBER = "13912345678";

	/**
	 * Tests change this state, for example an account's balance or token, before opening the
	 * screen, so that the server refuses.
	 */
	ServerState state;

	@Before
	public void setUp() throws Exception {
		// loggedIn hangs up any leftover call and clears the server settings before logging in, so
		// each test starts with no session.
		state = CallFixture.loggedIn();
	}

	@After
	public void tearDown() {
		// Hanging up here keeps a session left by one test out of the next test's CallSession
		// checks.
		CallManager.getInstance().hangUp();
		StubServer.stop();
	}

	/** The call screen as the app opens it (Navigator, ACallMain). */
	ActivityController<UiCallMain> open(Intent call) {
		Context app = RuntimeEnvironment.getApplication();
		// setup() runs create, start and resume, so the screen has begun its call work before the
		// test gets it.
		return Robolectric.buildActivity(UiCallMain.class, Navigator.intentFor(PageType.ACallMain, app, call)).setup();
	}

	String status(UiCallMain main) {
		return text(main, R.id.call_status);
	}

	@Test
	public void numberTypedOnTheDialTabIsCalledHungUpAndLogged() throws Exception {
		AppContext.callStyle = 1;
		MainDial dial = DialFixture.open();
		DialFixture.keys(dial, NUMBER + "c");
		UiCallMain main = Robolectric.buildActivity(UiCallMain.class, DialFixture.started(PageType.ACallMain.name())).setup().get();
		// waitFor idles the main looper every 20 ms and fails after 10 s of real time.
		waitFor(() -> status(main).startsWith("In call"));
		assertTrue(AppHost.texts(main).contains(NUMBER));
		assertTrue(state.calls.contains("CALL " + CallFixture.ACCOUNT + " " + NUMBER));
		assertNotNull(CallSession.current(false));
		tap(main.findViewById(R.id.call_menu_hangup));
		// The hangup first shows the closing status. The screen only finishes once 1000 ms of
		// looper time has passed.
		assertEquals(main.getString(R.string.calling_status_closeing), status(main));
		AppHost.advance(1000);
		assertTrue(main.isFinishing());
		waitFor(() -> state.calls.contains("BYE"));
		assertNull(CallSession.current(false));
		// The dial tab's log shows it as the app's own direct call, with its talk and end times.
		waitFor(() -> !dial.loading && MainDial.getRecordList(dial).size() == 1);
		DialRecord logged = (DialRecord) MainDial.getRecordList(dial).get(0);
		// The record's id is the userId the screen holds for the call. The same id loads the
		// stored row below.
		assertTrue(logged.isAppRecord && logged.mediaType == 0 && logged.id == main.callInfo.userId);
		assertEquals(NUMBER, DialTabTest.row(MainDial.getCallLogList(dial), 0, R.id.dial_log_name));
		DialRecord stored = MainDial.getRecordDao(dial).loadById(logged.id, false);
		// The check allows a call of zero length, where end equals start.
		assertTrue(stored.startTime > 0 && stored.endTime >= stored.startTime);
	}

	@Test
	public void inCallKeypadSendsItsKeysAsTones() throws Exception {
		UiCallMain main = open(ContactIntents.forDirectCall("", NUMBER, null, null, false, 0, null, 0)).get();
		waitFor(() -> CallManager.state == 4);
		tap(main.findViewById(R.id.call_menu_keypad));
		assertEquals(View.VISIBLE, main.hintView.getVisibility());
		main.findViewById(R.id.widgetview_dial_keyboard_key_5).performClick();
		main.findViewById(R.id.widgetview_dial_keyboard_key_left).performClick();
		main.findViewById(R.id.widgetview_dial_keyboard_key_right).performClick();
		// The pad's left and right keys type * and #, so the three clicks read 5*#.
		assertEquals("5*#", main.callView.numberText.getText().toString());
		waitFor(() -> state.calls.contains("DTMF #"));
		assertEquals(state.calls.indexOf("DTMF 5") + 1, state.calls.indexOf("DTMF *"));
	}

	@Test
	public void ongoingCallKeepsANoticeThatLeadsBackToIt() throws Exception {
		ActivityController<UiCallMain> screen = open(ContactIntents.forDirectCall("", NUMBER, "Ann", null, false, 0, null, 0));
		waitFor(() -> status(screen.get()).startsWith("In call"));
		// Pause and stop put the screen in the background. That is when notice 10 must exist.
		screen.pause().stop();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(nm).getNotification(10);
		assertEquals(screen.get().getString(R.string.call_nofince_title), shadowOf(notice).getContentTitle().toString());
		// The saved intent is what tapping the notice would start. A screen built from it must
		// show the same live call.
		Intent back = shadowOf(notice.contentIntent).getSavedIntent();
		UiCallMain again = Robolectric.buildActivity(UiCallMain.class, back).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Ann", again.tipView.nameView.getText().toString());
		assertTrue(status(again).startsWith("In call"));
		assertEquals(View.VISIBLE, again.callView.normalLayout.getVisibility());
		// Reopening the call screen removes the notice.
		assertNull(shadowOf(nm).getNotification(10));
		CallManager.getInstance().hangUp();
		assertTrue(CallSession.isEnded());
	}

	@Test
	public void callBackIsRequestedAndTheScreenClosesAfterItsCountdown() throws Exception {
		UiCallMain main = open(ContactIntents.forCallback("", NUMBER, "Ann", null, 0, null)).get();
		// A call-back shows the calling layout in place of the normal in-call one.
		assertEquals(View.GONE, main.callView.normalLayout.getVisibility());
		assertEquals(View.VISIBLE, main.callView.callingLayout.getVisibility());
		// The screen closes itself after its countdown. This waits on real time while idling the
		// looper.
		waitFor(main::isFinishing);
		assertTrue(state.calls.contains("CALLBACK " + CallFixture.ACCOUNT + " " + NUMBER));
		assertTrue(main.callView.numberText.getText().toString().startsWith("We are calling you now"));
		assertEquals(View.VISIBLE, main.callView.callbackTipText.getVisibility());
	}

	@Test
	public void closingAWaitingCallBackHangsItUpOnTheServer() throws Exception {
		UiCallMain main = open(ContactIntents.forCallback("", NUMBER, null, null, 0, null)).get();
		// This loop does not idle the main looper. It only polls, for up to 10 s, until the
		// call-back request has returned a token, which is then used in the HANGUP check.
		for (long end = System.currentTimeMillis() + 10000; main.callState.token == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		tap(main.findViewById(R.id.call_menu_close));
		// Close finishes the screen at once. The HANGUP with the token reaches the server
		// afterwards.
		assertTrue(main.isFinishing());
		waitFor(() -> state.calls.contains("HANGUP " + main.callState.token));
	}

	@Test
	public void refusedCallBackShowsTheServersReason() throws Exception {
		state.accounts.get(CallFixture.ACCOUNT).balanceCents = 0;
		UiCallMain main = open(ContactIntents.forCallback("", NUMBER, null, null, 0, null)).get();
		waitFor(() -> main.callView.numberText.getText().toString().startsWith("Your balance"));
		assertEquals(2, main.callInfo.callbackState);
		assertFalse(main.isFinishing());
	}

	@Test
	public void serverErrorShowsItsDialogThenCloses() throws Exception {
		// A token the server does not know gets the server's own message back, which the status
		// wraps in the server-error text.
		state.accounts.get(CallFixture.ACCOUNT).token = "another";
		UiCallMain main = open(ContactIntents.forDirectCall("", NUMBER, null, null, false, 0, null, 0)).get();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(main.getString(R.string.calling_status_server_error, "Please log in before calling."), status(main));
		ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_confirm).performClick();
		// After confirming, the screen closes only once 1000 ms of looper time has passed.
		AppHost.advance(1000);
		assertTrue(main.isFinishing());
	}

	@Test
	public void noNumberOrNoNetworkEndsTheCall() throws Exception {
		// An empty number stops at the user-error status without asking the server.
		UiCallMain empty = open(ContactIntents.forDirectCall("", "", null, null, false, 0, null, 0)).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(empty.getString(R.string.calling_status_user_error), status(empty));
		// From here on, the connectivity shadow reports no active network for this test.
		shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UiCallMain offline = open(ContactIntents.forDirectCall("", NUMBER, null, null, false, 0, null, 0)).get();
		// After 500 ms the tip shows the connection error. After a further 1000 ms the screen
		// finishes. The empty call list shows that neither screen reached the server.
		AppHost.advance(500);
		assertEquals(empty.getString(R.string.calling_status_connection_error), offline.tipView.contentText.getText().toString());
		AppHost.advance(1000);
		assertTrue(offline.isFinishing());
		assertTrue(state.calls.isEmpty());
	}

	/** A screen with nothing dialed, to hear broadcasts and messages. */
	UiCallMain idleScreen() {
		// The empty number means nothing is dialed. The name gives the tip view a value to show.
		UiCallMain main = open(ContactIntents.forDirectCall("", "", "Ann", null, false, 0, null, 0)).get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	void broadcast(int code, String body, int errorCode) {
		// The extras carry the state code, an optional text and an error code. Idling afterwards
		// lets the screen's receiver run before the assertions.
		Intent intent = new Intent(BRExt.callStateAction).putExtra("nofince", code).putExtra("body", body).putExtra("code", errorCode);
		BRExt.broadcast(RuntimeEnvironment.getApplication(), intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void callStateBroadcastsShowOnTheScreen() {
		UiCallMain main = idleScreen();
		broadcast(5010, null, 0);
		assertEquals(main.getString(R.string.calling_status_ring), status(main));
		// For this code the screen shows the body text itself as the status.
		broadcast(5012, "Busy", 0);
		assertEquals("Busy", status(main));
		broadcast(5021, null, 0);
		assertEquals(main.getString(R.string.calling_status_closeing), status(main));
		// With error code 107 this opens a dialog whose confirm button reads as the recharge
		// action.
		broadcast(5014, "No credit", 107);
		assertEquals(main.getString(R.string.call_dialog_recharge),
				((android.widget.Button) ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_confirm)).getText().toString());
		broadcast(5022, null, 0);
		assertTrue(main.isFinishing());
	}

	@Test
	public void handlerMessagesSwitchLayoutsAndCountDown() {
		UiCallMain main = idleScreen();
		main.callInfo.extraInfo = "work";
		// All five messages run in send order during the single idle below. Message 5019 carries
		// its count in obj.
		main.handler.sendEmptyMessage(5013);
		main.handler.sendEmptyMessage(5016);
		main.handler.obtainMessage(5017, "Answer now").sendToTarget();
		main.handler.obtainMessage(5019, 3).sendToTarget();
		main.handler.obtainMessage(5026, "Mobile").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("work", main.tipView.hintText.getText().toString());
		assertFalse(main.tipView.showing);
		assertEquals("Answer now", main.callView.numberText.getText().toString());
		assertEquals(main.getString(R.string.calling_cols_end_wait, 3), main.callView.titleText.getText().toString());
		assertEquals("Mobile", main.tipView.subtitleView.getText().toString());
		main.handler.sendEmptyMessage(5023);
		// A countdown of 0 finishes the screen, where 3 only showed the wait text.
		main.handler.obtainMessage(5019, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.tipView.showing);
		assertEquals(View.VISIBLE, main.callView.normalLayout.getVisibility());
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuSwitchesSpeakerAndMuteAndTheTipCloses() {
		UiCallMain main = idleScreen();
		tap(main.findViewById(R.id.call_menu_handsfree));
		assertTrue(AudioRouter.getInstance().speakerOn);
		assertEquals(main.getColor(R.color.ui_calling_select_text), main.callView.handsfreeText.getCurrentTextColor());
		tap(main.findViewById(R.id.call_menu_mute));
		assertTrue(AudioRouter.getInstance().muted);
		// The second taps switch mute and speaker back off. Only the speaker's reset is asserted.
		tap(main.findViewById(R.id.call_menu_mute));
		tap(main.findViewById(R.id.call_menu_handsfree));
		assertFalse(AudioRouter.getInstance().speakerOn);
		main.findViewById(R.id.call_tip_close).performClick();
		assertEquals(View.GONE, main.tipLayout.getVisibility());
		// Closing the tip carries over: a new idle screen also starts with it gone.
		assertEquals(View.GONE, idleScreen().tipLayout.getVisibility());
	}

	@Test
	public void nearProximityBlanksTheScreen() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// The sensor is added to the shadow before the screen opens, so it is present when the
		// screen registers for it.
		shadowOf(sensors).addSensor(proximity);
		UiCallMain main = idleScreen();
		// A value of 0 shows the blanking overlay, and 8 hides it again.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 0f }).build());
		assertEquals(View.VISIBLE, main.proximityOverlay.getVisibility());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 8f }).build());
		assertEquals(View.GONE, main.proximityOverlay.getVisibility());
	}
}
