/*
 * Robolectric tests of how CallHelper starts a call from a plain Activity. They cover which dial
 * mode the call-style setting picks, how the area code is added, what happens without an account,
 * offline or while a call is being placed, the SMS and invite intents, and the stored call
 * settings. Each test calls a CallHelper method, then reads the next intent the activity asked to
 * start through its shadow. A null intent means a dialog was shown instead, and the test answers
 * that dialog before reading again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.evsafen.voip.appUi.activity.UiCallMain;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.lovecall.packet.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Starting calls (CallHelper, issue 5 J1-J4) and the call settings store (J18). */
@RunWith(RobolectricTestRunner.class)
public class CallStartTest {
	/**
	 * Host activity handed to every CallHelper call; its shadow records each intent the helper
	 * starts.
	 */
	Activity owner;

	@Before
	public void setUp() throws Exception {
		// The fixture logs an account in; call style 1 and an empty area code are the baseline
		// that single tests override where they need another value.
		CallFixture.loggedIn();
		AppContext.callStyle = 1;
		AppContext.areaCode = "";
		// setup() drives the activity through create, start and resume, so it can show dialogs and
		// start activities.
		owner = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/**
	 * Pops the next recorded intent, so two calls in a row return two successive intents; null
	 * means nothing more was started.
	 */
	Intent started() {
		return shadowOf(owner).getNextStartedActivity();
	}

	@Test
	public void dialModeComesFromTheCallStyleSetting() {
		// Even with style 2, startCallFromNumber shows a choice dialog first, so no intent exists
		// until an item is picked.
		AppContext.callStyle = 2;
		CallHelper.startCallFromNumber(owner, "13912345678", "Ann");
		assertNull(started());
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2, the last of the settings, direct and call-back entries, starts the call with
		// callMode 2 and the contact name passed in.
		shadowOf(choice).clickOnItem(2);
		Intent intent = started();
		assertEquals(2, intent.getIntExtra("callMode", -1));
		assertEquals("Ann", intent.getStringExtra("name"));
		// startCallToNumber under style 2 starts the call at once, without a dialog, in mode 2.
		CallHelper.startCallToNumber(owner, "", "13912345678");
		assertEquals(2, started().getIntExtra("callMode", -1));
	}

	@Test
	public void choiceDialogOffersSettingsDirectAndCallBack() {
		// Style 0 makes startCallToNumber ask first: item 0 opens the settings page and item 1
		// dials with callMode 1.
		AppContext.callStyle = 0;
		CallHelper.startCallToNumber(owner, "", "13912345678");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent settings = started();
		assertEquals(UiProperty.class.getName(), settings.getComponent().getClassName());
		// The defaults differ (-1 and -2), so the check fails if the type extra is missing from
		// either intent.
		assertEquals(ContactIntents.forProperty().getIntExtra("type", -1), settings.getIntExtra("type", -2));
		CallHelper.startCallToNumber(owner, "", "13912345678");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, started().getIntExtra("callMode", -1));
	}

	@Test
	public void localNumbersGetTheAreaCodeAlsoBehindChinasPrefix() {
		// Area code 010 is put before the eight-digit local number, so 12345678 becomes
		// 01012345678.
		AppContext.areaCode = "010";
		CallHelper.startCallToNumber(owner, "", "12345678");
		assertEquals("01012345678", started().getStringExtra("number"));
		// With +86 the prefix is kept and the area code still added. With 0044 the prefix becomes
		// +44 and the number is left as typed.
		CallHelper.startCallWithTag(owner, "+86", "12345678", null);
		Intent china = started();
		assertEquals("+86", china.getStringExtra("prefix"));
		assertEquals("01012345678", china.getStringExtra("number"));
		CallHelper.startCallWithTag(owner, "0044", "12345678", null);
		Intent foreign = started();
		assertEquals("+44", foreign.getStringExtra("prefix"));
		assertEquals("12345678", foreign.getStringExtra("number"));
		// The shorter 10086 is dialed as typed, without the area code.
		CallHelper.startCallToNumber(owner, "", "10086");
		assertEquals("10086", started().getStringExtra("number"));
	}

	@Test
	public void withoutAreaCodeTheUserIsAskedAndCancelDialsAsTyped() {
		// With no area code set, the helper asks for one instead of dialing; cancelling that
		// dialog dials the number unchanged.
		CallHelper.startCallToNumber(owner, "", "12345678");
		assertNull(started());
		assertEquals(owner.getString(R.string.call_telnet_number_setcode), DialFixture.message());
		ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_cancel).performClick();
		assertEquals("12345678", started().getStringExtra("number"));
	}

	@Test
	public void withoutAccountTheAccountPageOpens() {
		// Logged out, no call starts; the UiProperty page opens with type extra 5.
		AppContext.session.setLoggedIn(false);
		CallHelper.startCallToNumber(owner, "", "13912345678");
		Intent intent = started();
		assertEquals(UiProperty.class.getName(), intent.getComponent().getClassName());
		assertEquals(5, intent.getIntExtra("type", -1));
	}

	@Test
	public void offlineOffersThePhonesDialer() {
		// With no active network the helper offers the phone's own dialer; confirming starts
		// ACTION_CALL on a tel: URI.
		ConnectivityManager net = (ConnectivityManager) owner.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(null);
		CallHelper.startCallToNumber(owner, "", "13912345678");
		assertEquals(owner.getString(R.string.dial_not_app_to_system), DialFixture.message());
		ShadowDialog.getLatestDialog().findViewById(R.id.action_dialog_confirm).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());
	}

	@Test
	public void aSecondCallWaitsWhileOneIsPlaced() {
		// While UiCallMain.dialing is set, a new call start is ignored and nothing is started.
		UiCallMain.dialing = true;
		CallHelper.startCallToNumber(owner, "", "13912345678");
		assertNull(started());
	}

	@Test
	public void smsAndInvitesOpenTheMessagingApp() {
		// The SMS body begins with the invite text and is addressed through an smsto: URI.
		CallHelper.sendSms(owner, "13912345678");
		Intent sms = started();
		assertEquals("smsto:13912345678", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").startsWith(owner.getString(R.string.share_invite_text)));
		// A one-element array lets the lambdas count callbacks. An empty recipient list starts
		// nothing and does not call back. Two numbers give one smsto: URI joined by a comma and
		// exactly one callback.
		int[] called = { 0 };
		CallHelper.inviteContacts(owner, "", new ArrayList(), (code, data) -> called[0]++);
		assertNull(started());
		CallHelper.inviteContacts(owner, "Come", new ArrayList(Arrays.asList("1", "2")), (code, data) -> called[0]++);
		Intent invite = started();
		assertEquals("smsto:1,2", invite.getDataString());
		assertEquals("Come", invite.getStringExtra("sms_body"));
		assertEquals(1, called[0]);
	}

	@Test
	public void callSettingsAreKept() {
		// The call-back default starts true; setCallbackPhoneAuto returns true and the new value
		// is read back.
		assertTrue(CallHelper.isCallbackPhoneAutoDefault());
		assertTrue(CallHelper.setCallbackPhoneAuto(false));
		assertFalse(CallHelper.isCallbackPhoneAutoDefault());
		CallHelper.setShowNumberStatus(true);
		assertTrue(CallHelper.isShowNumberStatus());
		CallHelper.setCallSuper(true);
		assertTrue(CallHelper.isCallSuperSaved());
		// Quick-dial slots are keyed by m_number. Slot 3 is read back by getFashCallInfo(3) and
		// sits at index 2 of getFashCallInfos(). Saving null with 3 empties that slot.
		FashCallInfo slot = new FashCallInfo();
		slot.m_number = 3;
		slot.m_phoneNumber = "13912345678";
		assertTrue(CallHelper.saveFashCallInfo(slot, 0));
		assertEquals("13912345678", CallHelper.getFashCallInfo(3).m_phoneNumber);
		assertEquals("13912345678", CallHelper.getFashCallInfos()[2].m_phoneNumber);
		CallHelper.saveFashCallInfo(null, 3);
		assertNull(CallHelper.getFashCallInfo(3));
		// saveRecordTip keeps an int and a tip text, read back by getRecordContact and
		// getRecordMoneyTip.
		CallHelper.saveRecordTip(4, "tip");
		assertEquals(4, CallHelper.getRecordContact());
		assertEquals("tip", CallHelper.getRecordMoneyTip());
	}
}
