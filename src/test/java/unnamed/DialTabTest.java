/*
 * Drives MainDial as it sits inside MainTabUI, over calls seeded with DialFixture. Each test opens
 * the frame, then presses keys, clicks views or sends broadcast events, and checks the views,
 * dialogs and started activities that result. Login, call style and the stub server are set up
 * before each test and torn down after it, so no test sees another's state. List rows are checked
 * by building each row fresh from its adapter. Events go through send, which idles the main looper
 * so the tab's receivers have run before anything is asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.waitFor;
import static unnamed.DialFixture.DAY;
import static unnamed.DialFixture.call;
import static unnamed.DialFixture.called;
import static unnamed.DialFixture.keys;
import static unnamed.DialFixture.message;
import static unnamed.DialFixture.open;
import static unnamed.DialFixture.record;
import static unnamed.AppHost.text;

import android.app.Dialog;
import android.content.Intent;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.DKB_Input;
import com.evsafen.voip.widget.layout.BounceListView;
import com.lovecall.packet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ServerState;
import stub.server.StubServer;

/** The dial tab (issue 4) in the main frame, over the host's call log. */
@RunWith(RobolectricTestRunner.class)
public class DialTabTest {
	@Before
	public void setUp() throws Exception {
		// Login and call style are stored before any test opens the tab, because open builds the
		// tab from whatever is stored at that point.
		AppHost.server();
		ServiceController.saveLogin("13900000001", "dial-token");
		AppContext.callStyle = 2;
	}

	@After
	public void tearDown() {
		// The server is stopped and the contact cache cleared after every test, since both outlive
		// a single test.
		StubServer.stop();
		ContactCache.clear();
	}

	/**
	 * With a null convertView the adapter inflates a new row for that position; the id picks out
	 * which TextView to read.
	 */
	static String row(BounceListView list, int position, int id) {
		ListAdapter adapter = list.getAdapter();
		return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void send(Intent intent) {
		BRExt.send(RuntimeEnvironment.getApplication(), intent);
		// Idling runs the queued receivers at once, so the caller can assert straight after
		// sending.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	static Intent dialEvent(int code) {
		// The event code travels in the "nofince" extra; the codes used below are 5007, 5011,
		// 5013, 5014, 5017 and 5018.
		return new Intent(BRExt.ACTION_MAIN_DIAL).putExtra("nofince", code);
	}

	/** D1, D2: the tab shows the app's and the host's calls, newest first, folded by number and day. */
	@Test
	public void showsFoldedCallLog() throws Exception {
		// The two 13800138000 calls, one and two seconds old, fold into one row shown as "(2)".
		// The app record is newer and sits on top. The missed call two days old stays separate, so
		// three rows show.
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, 1000);
		call("13800138000", CallLog.Calls.INCOMING_TYPE, 2000);
		call("02012345678", CallLog.Calls.MISSED_TYPE, 2 * DAY);
		record("13900000000", "Ann");
		MainDial dial = open();
		BounceListView list = MainDial.getCallLogList(dial);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, MainDial.getLoadTip(dial).getVisibility());
		assertEquals(View.VISIBLE, dial.panelLayout.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Ann", row(list, 0, R.id.dial_log_name));
		assertEquals("13800138000 (2)", row(list, 1, R.id.dial_log_name));
		// The number column holds the number, two spaces, then its place.
		assertEquals("13800138000  China mobile", row(list, 1, R.id.dial_log_number));
		assertEquals("02012345678  Guangzhou", row(list, 2, R.id.dial_log_number));
		assertEquals("Missed", row(list, 2, R.id.dial_log_type));
	}

	/** D3, W1: typed digits show with their place, and the matching call log number is listed. */
	@Test
	public void typingShowsNumberPlaceAndMatches() throws Exception {
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, 60000);
		MainDial dial = open();
		keys(dial, "138");
		assertEquals("138", MainDial.getInputEdit(dial).getText().toString());
		// The place of the typed prefix "138" shows in the title's input area.
		assertEquals("China mobile", text(dial, R.id.view_title_input_edit_area));
		assertEquals(View.VISIBLE, dial.findViewById(R.id.view_title_intput_layou).getVisibility());
		assertEquals(View.VISIBLE, dial.findViewById(R.id.widgetview_dial_keyboard_key_right).getVisibility());
		// The match list is awaited rather than read at once.
		waitFor(() -> MainDial.getAdapter(dial).getCount() == 1);
		assertEquals(View.VISIBLE, MainDial.getMatchList(dial).getVisibility());
		assertEquals("13800138000", row(MainDial.getMatchList(dial), 0, R.id.dial_match_number));
		// "1385" matches no logged number, so the count drops to 0 and the empty tip shows.
		keys(dial, "5");
		waitFor(() -> MainDial.getAdapter(dial).getCount() == 0);
		assertEquals(View.VISIBLE, dial.findViewById(R.id.dial_empty_tip_layout).getVisibility());
	}

	/** D4, W2: the tip bar deletes; delete on an empty field pastes; a long press clears. */
	@Test
	public void deletePasteAndClear() throws Exception {
		MainDial dial = open();
		keys(dial, "1234");
		// A tap removes the last digit, so "1234" becomes "123"; a long press on the same view
		// clears the field.
		dial.findViewById(R.id.widgetview_dial_keyboard_tip_right).performClick();
		assertEquals("123", MainDial.getInputText(dial));
		dial.findViewById(R.id.widgetview_dial_keyboard_tip_right).performLongClick();
		assertEquals("", MainDial.getInputText(dial));
		StringUtils.setClipboardText("Tel: 138-0013-8000");
		// With the field empty, delete pastes the clipboard instead. Only the digits are kept, so
		// "Tel: 138-0013-8000" becomes "13800138000", and the clipboard is then emptied.
		MainDial.onDeleteButton(dial);
		assertEquals("13800138000", MainDial.getInputText(dial));
		assertEquals("", String.valueOf(StringUtils.getClipboardText()));
		MainDial.getInputEdit(dial).performLongClick();
		assertEquals("", MainDial.getInputEdit(dial).getText().toString());
	}

	/** D5: the call key hands a valid number to the call flow and refuses a bad one. */
	@Test
	public void callKeyDialsValidNumbersOnly() throws Exception {
		MainDial dial = open();
		// "12" is refused as a bad number.
		keys(dial, "12c");
		assertEquals(ResourceUtils.getString(R.string.dial_input_num_error), message());
		MainDial.resetInput(dial);
		keys(dial, "c");
		// With an empty field and no calls in the log, the empty-number message shows instead of a
		// call-back.
		assertEquals(ResourceUtils.getString(R.string.dial_input_num_empty), message());
		keys(dial, "13800138000c");
		called("13800138000");
	}

	/** D6, D14: speed dial calls a set key; an unset key offers its settings, where it is set. */
	@Test
	public void speedDial() throws Exception {
		MainDial dial = open();
		// A long press on an unset key 2 shows a dialog naming that key. Confirming opens the list
		// of slots; choosing entry 1 opens an editor, whose text field is the first child of its
		// content frame.
		keys(dial, "L2");
		assertTrue(message().contains("2"));
		((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.action_dialog_confirm).performClick();
		ListDialog slots = (ListDialog) ShadowDialog.getLatestDialog();
		slots.onAction(1, null);
		Dialog editor = ShadowDialog.getLatestDialog();
		((TextView) ((android.widget.FrameLayout) editor.findViewById(R.id.action_dialog_content)).getChildAt(0)).setText("02087654321");
		editor.findViewById(R.id.action_dialog_confirm).performClick();
		// Once the key is set, the same long press calls the stored number.
		keys(dial, "L2");
		called("02087654321");
		// The menu key brings up a SelectDialog.
		dial.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertTrue(ShadowDialog.getLatestDialog() instanceof SelectDialog);
	}

	/** D7: a call log row's tap calls its number; a long press offers the choice of call. */
	@Test
	public void callLogRowDials() throws Exception {
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, 60000);
		MainDial dial = open();
		BounceListView list = MainDial.getCallLogList(dial);
		list.performItemClick(null, 0, 0);
		called("13800138000");
		// The long-press listener returns true, so the press is consumed, and a dialog is left
		// showing.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** D8: a match's tap calls it; a long press puts it in the field. */
	@Test
	public void matchRowDialsOrFills() throws Exception {
		call("02012345678", CallLog.Calls.OUTGOING_TYPE, 60000);
		MainDial dial = open();
		// Matching isn't by prefix alone: "123" sits inside 02012345678 and still matches it.
		keys(dial, "123");
		waitFor(() -> MainDial.getAdapter(dial).getCount() == 1);
		BounceListView matches = MainDial.getMatchList(dial);
		// The row view built from the adapter carries the click handlers, so tapping it calls the
		// number and long pressing it fills the field.
		View first = matches.getAdapter().getView(0, null, matches);
		first.performClick();
		called("02012345678");
		first.performLongClick();
		assertEquals("02012345678", MainDial.getInputText(dial));
	}

	/** D9: the tip bar and the bottom bar fold and unfold the keypad. */
	@Test
	public void panelsSwitch() throws Exception {
		MainDial dial = open();
		View tip = dial.findViewById(R.id.dial_panel_number_tip);
		assertEquals(View.GONE, tip.getVisibility());
		// Any typed digit shows the number tip and hides the main frame's bottom bar.
		keys(dial, "5");
		assertEquals(View.VISIBLE, tip.getVisibility());
		assertEquals(View.GONE, AppContext.mainTab.bottomBar.getVisibility());
		dial.findViewById(R.id.widgetview_dial_keyboard_tip_left).performClick();
		assertEquals(View.GONE, dial.panelLayout.getVisibility());
		dial.findViewById(R.id.widgetview_dial_keyboard_tip_input_layout).performClick();
		assertEquals(View.VISIBLE, dial.panelLayout.getVisibility());
		// Clearing the input brings the bottom bar back.
		MainDial.resetInput(dial);
		assertEquals(View.VISIBLE, AppContext.mainTab.bottomBar.getVisibility());
		View dialTab = AppContext.mainTab.bottomBar.findViewById(R.id.widgettview_tabbuttombar_call);
		// The dial tab's own button toggles the keypad each time it is pressed.
		dialTab.performClick();
		assertEquals(View.GONE, dial.panelLayout.getVisibility());
		dialTab.performClick();
		assertEquals(View.VISIBLE, dial.panelLayout.getVisibility());
	}

	/** D10, D12, D16: the server's balance shows; an expired account gets its tip, which opens the account. */
	@Test
	public void balanceAndExpiredTip() throws Exception {
		// The balance is stored in hundredths: 1234 is shown as "Balance: 12.34".
		ServerState.Account account = AppHost.server().addAccount("13900000001", "pw", 1234);
		account.token = "dial-token";
		account.expired = true;
		MainDial dial = open();
		dial.updateMoney(true, null);
		waitFor(() -> text(dial, R.id.main_dial_money_show).equals("Balance: 12.34"));
		View tips = MainDial.getTipsView(dial);
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		// The expired tip is the first child of the tips view; tapping it opens the account page
		// with type 10.
		assertTrue(((TextView) ((android.view.ViewGroup) tips).getChildAt(0)).getText().toString().contains("expired"));
		((android.view.ViewGroup) tips).getChildAt(0).performClick();
		assertEquals(10, DialFixture.started(PageType.AProperty.name()).getIntExtra("type", 0));
	}

	/** D11: a free-call period counts down in the title; 5018 ends it. */
	@Test
	public void freeTimeCountsDown() throws Exception {
		MainDial dial = open();
		// The period is set to end 65 seconds from now, and message 5 starts the countdown.
		dial.freeTimeEnd = System.currentTimeMillis() + 65000;
		dial.timerHandler.sendEmptyMessage(5);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(ResourceUtils.getString(R.string.dial_user_money_free_timer), text(dial, R.id.main_dial_freetime_lab));
		// Either 01:05 or 01:04 is accepted, depending on the time that passes before it is drawn.
		assertTrue(text(dial, R.id.main_dial_freetime_text).matches("01:0[45]"));
		// Each tick posts message 5 again, so the countdown keeps running.
		assertTrue(dial.timerHandler.hasMessages(5));
		send(dialEvent(5018));
		// Event 5018 ends the period by setting freeTimeEnd to -1.
		assertEquals(-1, dial.freeTimeEnd);
	}

	/** D13, W3: with no calls the empty tip rotates the three ads; its close button drops the tip. */
	@Test
	public void emptyTipRotatesAdsAndCloses() throws Exception {
		// The sf_input setting is switched on first; closing the tip later turns it off again.
		Settings.putBoolean("sf_input", true);
		MainDial dial = open();
		assertEquals(View.VISIBLE, dial.findViewById(R.id.dial_empty_tip_layout).getVisibility());
		com.evsafen.voip.widget.mygallery.AdSwitchGallery ads =
				(com.evsafen.voip.widget.mygallery.AdSwitchGallery) dial.findViewById(R.id.dial_empty_tip_ad);
		assertEquals(3, ads.items.size());
		// The gallery adapter repeats the three ads, so position 7 gives ad 1, since 7 mod 3 is 1.
		assertEquals(ads.items.get(1), ads.galleryAdapter.getItem(7));
		assertTrue(ads.handler.hasMessages(10));
		View close = dial.findViewById(R.id.dial_empty_tip_close);
		close.performClick();
		assertEquals(View.GONE, close.getVisibility());
		assertFalse(CallHelper.isSfInputSet());
		// While stopped, handling message 10 does not post it again, so the rotation ends. Once it
		// is no longer stopped, handling it posts the next one.
		ads.stopped = true;
		ads.handler.removeMessages(10);
		ads.handler.handleMessage(android.os.Message.obtain(ads.handler, 10));
		assertFalse(ads.handler.hasMessages(10));
		ads.stopped = false;
		ads.handler.handleMessage(android.os.Message.obtain(ads.handler, 10));
		assertTrue(ads.handler.hasMessages(10));
	}

	/** D13: each interval shows the next ad. */
	@Test
	public void emptyTipShowsTheNextAdEachInterval() throws Exception {
		MainDial dial = open();
		com.evsafen.voip.widget.mygallery.AdSwitchGallery ads =
				(com.evsafen.voip.widget.mygallery.AdSwitchGallery) dial.findViewById(R.id.dial_empty_tip_ad);
		assertEquals(ads.items.get(0), ads.galleryView.getSelectedItem());
		// Advancing a little past one interval moves the selection from the first ad to the
		// second.
		AppHost.advance(ads.interval + 1000);
		assertEquals(ads.items.get(1), ads.galleryView.getSelectedItem());
	}

	/** D15: the dial country picked (request 10) or announced (5017) is kept. */
	@Test
	public void dialCountryKept() throws Exception {
		MainDial dial = open();
		// The title's icon opens the country page; the choice then comes back as event 5017.
		dial.findViewById(R.id.view_title_button_ico).performClick();
		DialFixture.started(PageType.ACounrySelect.name());
		send(dialEvent(5017).putExtra("num", "44").putExtra("ico_res_name", "gb"));
		// The number and icon name are kept under "app_info" in the saved preferences.
		assertEquals("44", PrefsHelper.getString("app_info", "dial_counry_name", null));
		assertEquals("gb", PrefsHelper.getString("app_info", "dial_counry_ico", null));
	}

	/** R1: renames, removals with folding, and clearing reach the open tab. */
	@Test
	public void eventsReachTheTab() throws Exception {
		// The 02012345678 record sits between the two 13800138000 records, so at first nothing
		// folds and three rows show.
		record("13800138000", "");
		DialRecord middle = record("02012345678", "");
		DialRecord last = record("13800138000", "");
		MainDial dial = open();
		BounceListView list = MainDial.getCallLogList(dial);
		assertEquals(3, list.getAdapter().getCount());
		// Removing the middle record makes the two 13800138000 records neighbours, and they fold
		// into one "(2)" row.
		send(dialEvent(5011).putExtra("uid", middle.id));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("13800138000 (2)", row(list, 0, R.id.dial_log_name));
		send(dialEvent(5014).putExtra("uid", last.id).putExtra("name", "Bob"));
		assertEquals("Bob (2)", row(list, 0, R.id.dial_log_name));
		ContactEntry carl = new ContactEntry(77, "Carl");
		// The contact's number has spaces and still matches 13800138000. The rename reaches both
		// the shown row and the stored record.
		carl.phones.add(new ContactItem("138 0013 8000"));
		ContactCache.getInstance().contactStore.entries.put(77L, carl);
		send(dialEvent(5007).putExtra("uid", 77L).putExtra("model", 0).putExtra("name", "Carl"));
		assertEquals("Carl (2)", row(list, 0, R.id.dial_log_name));
		assertEquals("Carl", MainDial.getRecordDao(dial).loadById(last.id, false).name);
		keys(dial, "9");
		// Event 5013 clears the typed input.
		send(dialEvent(5013));
		assertEquals("", MainDial.getInputText(dial));
	}

	/** R1: a rename that arrives before the call log has loaded changes nothing and keeps the tab. */
	@Test
	public void renameBeforeTheLogLoads() throws Exception {
		// create() alone leaves the tab before its load's answer has run, so no adapter exists
		// yet.
		MainTabUI ui = Robolectric.buildActivity(MainTabUI.class).create().get(); // its load's answer not yet run
		MainDial dial = (MainDial) ui.getLocalActivityManager().getActivity(MainDial.class.getName());
		assertNull(MainDial.getCallLogAdapter(dial));
		// A rename at this point must not fail, and the load must still finish afterwards.
		dial.setRecordName(Long.valueOf(5L), "Bob");
		waitFor(() -> MainDial.getCallLogAdapter(dial) != null && !dial.loading);
	}

	/** R2: a new call in the host's log reaches the open tab at the top. */
	@Test
	public void newCallRefreshesLog() throws Exception {
		call("13800138000", CallLog.Calls.OUTGOING_TYPE, DAY);
		MainDial dial = open();
		// Inserted after the tab has loaded; the open tab picks it up by itself and puts it on
		// top.
		call("02012345678", CallLog.Calls.INCOMING_TYPE, 0);
		BounceListView list = MainDial.getCallLogList(dial);
		waitFor(() -> list.getAdapter().getCount() == 2 && !dial.loading);
		assertEquals("02012345678", row(list, 0, R.id.dial_log_name));
	}

	/** W4: offline, the number goes to the phone's own dialer once the user agrees. */
	@Test
	public void offlineFallsBackToPhoneDialer() throws Exception {
		MainDial dial = open();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
				RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// Without an active network, the call key offers the phone's own dialer instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		keys(dial, "13800138000c");
		assertEquals(ResourceUtils.getString(R.string.dial_not_app_to_system), message());
		ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_confirm).performClick();
		// Once confirmed, the number is started as a tel: call.
		assertEquals("tel:13800138000", DialFixture.started(Intent.ACTION_CALL).getDataString());
	}

	/** W1: the in-call keypad (type 2) shows its own call key; taps and long presses report their codes. */
	@Test
	public void inCallKeypad() {
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// Keyboard type "2" is given through the attribute set, which is what picks the in-call
		// layout.
		DKB_Input pad = new DKB_Input(host, Robolectric.buildAttributeSet().addAttribute(R.attr.dialKeyboardType, "2").build());
		assertEquals(View.VISIBLE, pad.callButton.getVisibility());
		assertEquals(View.GONE, pad.callLayout.getVisibility());
		java.util.ArrayList<String> got = new java.util.ArrayList<String>();
		pad.listener = (code, data) -> got.add(code + ":" + data);
		pad.findViewById(R.id.widgetview_dial_keyboard_key_7).performClick();
		pad.callButton.performLongClick();
		// A tap on 7 reports code 7 with false; a long press on the call button reports code 10
		// with true.
		assertEquals("[7:false, 10:true]", got.toString());
	}
}
