/*
 * Robolectric tests that open UiProperty pages by type through ContactIntents.createIntent, click
 * views by id and check both the widgets and the state the pages write: static AppContext fields,
 * preferences, started or broadcast intents, and the stub server's records. setUp clears the area
 * code and sets call style 0, static values the call helpers read, so every test starts from them;
 * tearDown stops the server. Pickers are tested by taking the intent started for a result,
 * building the picker from it and handing its result back to the page with receiveResult, as the
 * system would.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.server;
import static unnamed.AppHost.text;
import static unnamed.AppHost.waitFor;
import static unnamed.SettingsFixture.dialogText;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.appUi.activity.util.CitySelect;
import com.evsafen.voip.appUi.activity.util.CounrySelect;
import com.evsafen.voip.platform.BRExt;
import com.lovecall.packet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stub.server.ServerState;
import stub.server.StubServer;

/** The settings pages: call settings, area and country codes, the pickers, password, feedback (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
	ServerState state;

	@Before
	public void setUp() throws Exception {
		state = server();
		AppContext.areaCode = "";
		AppContext.callStyle = 0;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/**
	 * setup() brings the page to resumed, so its views already show current state when this
	 * returns.
	 */
	static UiProperty page(int type) {
		return Robolectric.buildActivity(UiProperty.class, ContactIntents.createIntent(type)).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Setting the text fires the field's listeners at once, which the country name checks rely on.
	 */
	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Casts the latest shown dialog, so it is only meaningful right after a step that shows an
	 * ActionDialog.
	 */
	static ActionDialog dialog() {
		return (ActionDialog) SettingsFixture.latestDialog();
	}

	@Test
	public void dialStyleDecidesHowTheNextCallIsPlaced() throws Exception {
		SettingsFixture.loggedIn("13800000030", "secret3");
		UiProperty settings = page(UiProperty.TYPE_DIAL_SET);
		// Worked example: the select box starts checked; clicking the huabo row unchecks it and
		// stores style 2 in AppContext and in the call_style preference, and the next call intent
		// carries callMode 2; clicking zhebo then gives callMode 1.
		assertTrue(((CheckBox) settings.findViewById(R.id.dialsetting_select_check)).isChecked());
		click(settings, R.id.dialsetting_huabo);
		assertFalse(((CheckBox) settings.findViewById(R.id.dialsetting_select_check)).isChecked());
		assertEquals(2, AppContext.callStyle);
		assertEquals(2, PrefsHelper.getInt("app_info", "call_style", 0));
		CallHelper.startCallWithOptions(settings, null, "13912345678", "Ann", null, false);
		assertEquals(2, shadowOf(settings).getNextStartedActivity().getIntExtra("callMode", -1));
		click(settings, R.id.dialsetting_zhebo);
		assertFalse(((CheckBox) settings.findViewById(R.id.dialsetting_huabo_check)).isChecked());
		CallHelper.startCallWithOptions(settings, null, "13912345678", "Ann", null, false);
		assertEquals(1, shadowOf(settings).getNextStartedActivity().getIntExtra("callMode", -1));
	}

	@Test
	public void callBackModeShowNumberAndAudioSwitches() {
		UiProperty settings = page(UiProperty.TYPE_DIAL_SET);
		// Clicking the callback row turns its auto box off together with the stored default.
		click(settings, R.id.dialsetting_callback_motel);
		assertFalse(((CheckBox) settings.findViewById(R.id.dialsetting_callback_auto_check)).isChecked());
		assertFalse(CallHelper.isCallbackPhoneAutoDefault());
		// showing the number needs the privilege: the box stays off and a package is offered
		click(settings, R.id.ui_view_call_setting_open_display_layout);
		assertFalse(((CheckBox) settings.findViewById(R.id.ui_view_call_setting_open_display_check)).isChecked());
		assertEquals(settings.getString(R.string.view_user_call_shownumber_open), dialogText(R.id.action_dialog_message));
		// Once the show-number state is saved as 1, the same click turns showing the number on
		// without a dialog.
		SettingStore.saveShowNumberState(1);
		click(settings, R.id.ui_view_call_setting_open_display_layout);
		assertTrue(CallHelper.isShowNumberStatus());
		// The call audio setting is not stored by the click; only confirming its dialog saves it.
		click(settings, R.id.ui_view_call_setting_open_call_audio_layout);
		assertFalse(CallHelper.isCallSuperSaved());
		dialog().confirmButton.performClick();
		assertTrue(CallHelper.isCallSuperSaved());
	}

	@Test
	public void backOnTheCallAudioDialogLeavesItOff() {
		UiProperty settings = page(UiProperty.TYPE_DIAL_SET);
		CheckBox audio = (CheckBox) settings.findViewById(R.id.ui_view_call_setting_open_call_audio_check);
		click(settings, R.id.ui_view_call_setting_open_call_audio_layout);
		// The box is checked as soon as the row is clicked; backing out of the dialog and idling
		// the looper so the dismissal's posted work runs unchecks it and leaves the setting
		// unsaved.
		assertTrue(audio.isChecked());
		dialog().onBackPressed();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(audio.isChecked());
		assertFalse(CallHelper.isCallSuperSaved());
		click(settings, R.id.ui_view_call_setting_open_call_audio_layout);
		dialog().confirmButton.performClick();
		assertTrue(audio.isChecked());
		assertTrue(CallHelper.isCallSuperSaved());
	}

	@Test
	public void changePasswordNeedsALoginAndTheCurrentPassword() throws Exception {
		UiProperty settings = page(UiProperty.TYPE_DIAL_SET);
		// Without a login the password row sends the user to UiLogin; after logging in, the same
		// row opens the password page.
		click(settings, R.id.dialsetting_go_updatepwd);
		assertEquals(UiLogin.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		ServerState.Account account = SettingsFixture.loggedIn("13800000031", "secret3");
		click(settings, R.id.dialsetting_go_updatepwd);
		assertEquals(UiProperty.TYPE_PASSWORD, shadowOf(settings).getNextStartedActivity().getIntExtra("type", -1));
		UiProperty password = page(UiProperty.TYPE_PASSWORD);
		type(password, R.id.setting_password_old, "wrong1");
		type(password, R.id.setting_password_new, "newsecret");
		click(password, R.id.setting_child_ok);
		// A wrong current password is refused with the server's text in the loading dialog;
		// retrying with the right one finishes the page and changes the password on the stub
		// account.
		waitFor(() -> "The current password is wrong.".equals(dialogText(R.id.loading_dialog_text)));
		type(password, R.id.setting_password_old, "secret3");
		click(password, R.id.setting_child_ok);
		waitFor(password::isFinishing);
		assertEquals("newsecret", account.password);
	}

	@Test
	public void switchUserEndsTheSession() throws Exception {
		SettingsFixture.loggedIn("13800000034", "secret3");
		UiProperty settings = page(UiProperty.TYPE_DIAL_SET);
		click(settings, R.id.ui_tab_more_exit_app);
		// Switch user asks first; confirming finishes the page and ends the login.
		assertEquals(settings.getString(R.string.app_switchuser_string), dialogText(R.id.action_dialog_message));
		dialog().confirmButton.performClick();
		assertTrue(settings.isFinishing());
		assertFalse(PhoneUtils.isLoggedIn());
	}

	@Test
	public void feedbackAndProfileGoToTheServer() throws Exception {
		// The bound phone is set on the stub account so the profile page has one to show.
		SettingsFixture.loggedIn("13800000032", "secret3").boundPhone = "13900000001";
		UiProperty feedback = page(UiProperty.TYPE_FEEDBACK);
		// An empty feedback is stopped on the page with a notice; the text that is sent becomes
		// the second field of the first entry the server records.
		click(feedback, R.id.setting_child_ok);
		assertEquals(feedback.getString(R.string.setting_feedback_empty), dialogText(R.id.loading_dialog_text));
		type(feedback, R.id.setting_feedback_input, "Works well");
		click(feedback, R.id.setting_child_ok);
		waitFor(feedback::isFinishing);
		assertEquals("Works well", state.feedback.get(0)[1]);
		UiProperty profile = page(UiProperty.TYPE_PROFILE);
		waitFor(() -> text(profile, R.id.setting_info_text).contains("13900000001"));
		// The balance of 1250 that SettingsFixture.loggedIn gives is shown as 12.50.
		assertTrue(text(profile, R.id.setting_info_text).contains("12.50"));
	}

	@Test
	public void areaCodeRulesAndAnUnknownCountryCode() {
		UiProperty areaCode = page(UiProperty.TYPE_AREA_CODE);
		// With no area code set, the country fields start at 86 and China; an unknown code shows
		// "?" and 852 shows Hong Kong.
		assertEquals("86", text(areaCode, R.id.setting_counrycode_input));
		assertEquals("China", text(areaCode, R.id.setting_counrycode_name));
		type(areaCode, R.id.setting_counrycode_input, "999");
		assertEquals("?", text(areaCode, R.id.setting_counrycode_name));
		type(areaCode, R.id.setting_counrycode_input, "852");
		assertEquals("Hong Kong", text(areaCode, R.id.setting_counrycode_name));
		// Each of these city codes is refused, so areaCode keeps the "" from setUp; the code is
		// the assertion message so a failure names it.
		for (String wrong : new String[] {"12", "0012", "01", "1010", "0a1"}) {
			type(areaCode, R.id.setting_citycode_input, wrong);
			click(areaCode, R.id.setting_child_ok);
			assertEquals(wrong, "", AppContext.areaCode);
		}
		// 0755 is accepted: OK stores it, makes the typed 852 the default country code and closes
		// the page.
		type(areaCode, R.id.setting_citycode_input, "0755");
		click(areaCode, R.id.setting_child_ok);
		assertEquals("0755", AppContext.areaCode);
		assertEquals("852", CountryData.getDefaultCode());
		assertTrue(areaCode.isFinishing());
		Intent told = null;
		// The page also broadcasts to the dial screen; the last matching broadcast with the 5017
		// extra must carry the new code and its icon name.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (BRExt.ACTION_MAIN_DIAL.equals(sent.getAction()) && sent.getIntExtra("nofince", 0) == 5017) {
				told = sent;
			}
		}
		assertEquals("852", told.getStringExtra("num"));
		assertEquals("hk", told.getStringExtra("ico_res_name"));
	}

	@Test
	public void countryPickerAnswersTheAreaCodePage() {
		UiProperty areaCode = page(UiProperty.TYPE_AREA_CODE);
		click(areaCode, R.id.setting_counrycode_lab);
		// The country label starts the picker for a result; the picker is built from that intent
		// so its answer can be fed back to the page.
		ShadowActivity.IntentForResult request = shadowOf(areaCode).getNextStartedActivityForResult();
		assertEquals(10, request.requestCode);
		CounrySelect picker = Robolectric.buildActivity(CounrySelect.class, request.intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.counry_select_list);
		// Worked example: row 0 starts checked; tapping row 6 finishes with RESULT_OK, and handing
		// that back puts 81 and Japan on the page.
		assertEquals(0, list.getCheckedItemPosition());
		list.performItemClick(null, 6, 6);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		shadowOf(areaCode).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("81", text(areaCode, R.id.setting_counrycode_input));
		assertEquals("Japan", text(areaCode, R.id.setting_counrycode_name));
		// A second picker closed with its close button finishes with RESULT_CANCELED and no intent
		// to hand back.
		CounrySelect closed = Robolectric.buildActivity(CounrySelect.class, request.intent).setup().get();
		click(closed, R.id.counry_select_close);
		assertTrue(closed.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
	}

	/** Taps the row of the city picker's list that shows name. */
	static void tapCity(CitySelect picker, String name) {
		// Scans the adapter for the City whose name matches and clicks it by position as a tap
		// would; a name not listed fails the test.
		ListView list = (ListView) picker.findViewById(R.id.city_select_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((City) list.getAdapter().getItem(i)).name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void cityPickerGivesTheCitysAreaCode() {
		UiProperty areaCode = page(UiProperty.TYPE_AREA_CODE);
		click(areaCode, R.id.setting_citycode_pick);
		ShadowActivity.IntentForResult request = shadowOf(areaCode).getNextStartedActivityForResult();
		CitySelect picker = Robolectric.buildActivity(CitySelect.class, request.intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.city_select_list);
		// The first level starts with 安徽; tapping 广东 replaces the list with its entries, starting
		// with 东莞, and back returns to level 0 instead of closing the picker.
		assertEquals("安徽", ((City) list.getAdapter().getItem(0)).name);
		tapCity(picker, "广东");
		assertEquals("东莞", ((City) list.getAdapter().getItem(0)).name);
		picker.onBackPressed();
		assertEquals(0, CitySelect.getLevel(picker));
		PnDatabase.getInstance().closeDatabase(); // the next query opens it again
		// Tapping 广东 and then 深圳 finishes with RESULT_CITY, and handing that back fills the city
		// field with 0755.
		tapCity(picker, "广东");
		tapCity(picker, "深圳");
		assertEquals(CitySelect.RESULT_CITY, shadowOf(picker).getResultCode());
		shadowOf(areaCode).receiveResult(request.intent, CitySelect.RESULT_CITY, shadowOf(picker).getResultIntent());
		assertEquals("0755", text(areaCode, R.id.setting_citycode_input));
	}

	@Test
	public void localNumberAsksForTheAreaCodeFirst() throws Exception {
		SettingsFixture.loggedIn("13800000033", "secret3");
		// With style 2, a local number without an area code asks for one: the first confirm opens
		// an input box, "12" is refused with the area code tip and nothing is stored, and "010" is
		// saved to the area_code preference and put in front of the number, giving 01012345678.
		AppContext.callStyle = 2;
		UiProperty owner = page(UiProperty.TYPE_DIAL_SET);
		CallHelper.startCallWithOptions(owner, null, "12345678", "Bob", null, false);
		dialog().confirmButton.performClick();
		EditText input = (EditText) dialog().findViewById(R.id.widgetview_public_input);
		input.setText("12");
		dialog().confirmButton.performClick();
		assertTrue(SettingsFixture.shown(owner.getString(R.string.setting_area_code_error_tip)));
		assertEquals("", AppContext.areaCode);
		((EditText) dialog().findViewById(R.id.widgetview_public_input)).setText("010");
		dialog().confirmButton.performClick();
		assertEquals("010", PrefsHelper.getString("app_info", "area_code", ""));
		assertEquals("01012345678", shadowOf(owner).getNextStartedActivity().getStringExtra("number"));
	}
}
