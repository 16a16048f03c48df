/*
 * Robolectric tests drive the settings screen (MainSetting) and two EntityActivity pages against
 * the stub server, checking which intents clicks start, how the balance and version tip get filled
 * in, the manual update download, and the rate table and bind phone pages. setUp takes the shared
 * ServerState before each test, and tests change its fields to steer the server's answers;
 * tearDown stops the server afterwards. The static helpers open the screen, read the intents it
 * started and reach the list rows, and the tests only use them after opening the screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.server;
import static unnamed.AppHost.waitFor;
import static unnamed.SettingsFixture.dialogText;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainSetting;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.platform.BRExt;
import com.lovecall.packet.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.ServerState;
import stub.server.StubServer;

/** The settings screen: its list, buttons, balance, and the update check (issues 10 and 11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	ServerState state;

	@Before
	public void setUp() throws Exception {
		state = server();
		// Clears the static main tab so a value left by an earlier test does not carry into this
		// one.
		AppContext.mainTab = null;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	static MainSetting open() {
		return Robolectric.buildActivity(MainSetting.class).setup().get();
	}

	/**
	 * Robolectric removes each intent as it returns it, so calls give the started activities one
	 * by one in start order.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static RoundItemView row(MainSetting setting, int position) {
		return (RoundItemView) setting.list.getChildAt(position);
	}

	/**
	 * The -1 default makes a missing "type" extra fail against any real page type.
	 */
	static void assertPage(Intent intent, Class<?> type, int propertyType) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertEquals(propertyType, intent.getIntExtra("type", -1));
	}

	@Test
	public void menuRowsOpenTheirPagesOrTheLogin() throws Exception {
		MainSetting setting = open();
		// No account is logged in at this point, so row 0 is expected to lead to UiLogin.
		row(setting, 0).row.performClick();
		assertEquals(UiLogin.class.getName(), next(setting).getComponent().getClassName());
		row(setting, 2).row.performClick();
		assertEquals("VQueryTariffTable", next(setting).getStringExtra("ViewType"));
		row(setting, 3).row.performClick();
		assertEquals("VBindPhone", next(setting).getStringExtra("ViewType"));
		row(setting, 5).row.performClick();
		Intent market = next(setting);
		// The market intent is tied to one store package as well as to the app's details link.
		assertEquals("market://details?id=com.lovecall.packet", market.getDataString());
		assertEquals("com.tencent.android.qqdownloader", market.getPackage());
		row(setting, 7).row.performClick();
		assertPage(next(setting), UiProperty.class, 10);
		// Rows 6 and 8 are only clicked once an account is logged in.
		SettingsFixture.loggedIn("13800000020", "secret2");
		row(setting, 6).row.performClick();
		assertPage(next(setting), UiProperty.class, 7);
		row(setting, 8).row.performClick();
		assertPage(next(setting), UiProperty.class, UiProperty.TYPE_DIAL_SET);
	}

	@Test
	public void titleAndRechargeButtons() throws Exception {
		MainSetting setting = open();
		setting.findViewById(R.id.view_title_button_ico).performClick();
		assertPage(next(setting), UiProperty.class, 10);
		setting.findViewById(R.id.setting_user_query_accout_money_go).performClick();
		Intent recharge = next(setting);
		assertEquals(MainTabUI.class.getName(), recharge.getComponent().getClassName());
		assertEquals(2, recharge.getIntExtra("index", -1));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void serverBalanceArrivesAndAnExpiredOneLeadsToRecharge() throws Exception {
		// The account is flagged expired, so the server's balance answer should make the recharge
		// tips visible.
		SettingsFixture.loggedIn("13800000021", "secret2").expired = true;
		MainSetting setting = open();
		TextView balance = (TextView) setting.findViewById(R.id.setting_user_balance);
		View tips = setting.findViewById(R.id.setting_user_tips);
		// The balance comes from the server, so the test waits for the tips instead of reading the
		// views right after setup.
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		assertEquals("Balance: 12.50", balance.getText().toString());
		// a broadcast the app did not send is left alone
		PrefsHelper.putString("app_info", "balance", "99.00");
		setting.sendBroadcast(new Intent(BRExt.ACTION_MAIN_SETTING).putExtra("nofince", 5016));
		waitFor(() -> true);
		assertEquals("Balance: 12.50", balance.getText().toString());
		// A click on the tips starts two activities in order: UiProperty with type 10, then one
		// with index 2. It also finishes the settings screen.
		tips.performClick();
		assertPage(next(setting), UiProperty.class, 10);
		assertEquals(2, next(setting).getIntExtra("index", -1));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void manualUpdateCheckDownloadsAndOffersTheInstall() throws Exception {
		MainSetting setting = open();
		// With the server state untouched, the first manual check ends in the checkupload_success
		// toast.
		row(setting, 10).row.performClick();
		waitFor(() -> setting.getString(R.string.checkupload_success).equals(ShadowToast.getTextOfLatestToast()));
		// The server now offers version 9.9, with the package body "PACKAGE-9.9" served from the
		// download URL.
		state.latestVersion = "9.9";
		state.updateDesc = "Clearer calls";
		state.updateUrl = HttpConfig.getBaseUrl() + "/api/download.php";
		state.updatePackage = "PACKAGE-9.9";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		row(setting, 10).row.performClick();
		// The first dialog shows the update description, and confirming it starts the download. A
		// second dialog with checkupload_insted_tip follows once the download is done.
		waitFor(() -> "Clearer calls".equals(dialogText(R.id.action_dialog_message)));
		((ActionDialog) SettingsFixture.latestDialog()).confirmButton.performClick();
		waitFor(() -> setting.getString(R.string.checkupload_insted_tip).equals(dialogText(R.id.action_dialog_message)));
		((ActionDialog) SettingsFixture.latestDialog()).confirmButton.performClick();
		Intent install = next(setting);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data must point to a file holding exactly the served bytes.
		assertEquals("PACKAGE-9.9", new String(java.nio.file.Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		// With the server stopped, the same row gives the http_error_network toast.
		StubServer.stop();
		row(setting, 10).row.performClick();
		waitFor(() -> setting.getString(R.string.http_error_network).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void versionInfoIsShownFromItsCopyWhenTheServerIsAway() throws Exception {
		state.latestVersion = "2.0";
		MainSetting setting = open();
		waitFor(() -> "Latest version 2.0".equals(row(setting, 10).tipView.getText().toString()));
		// The second screen still shows 2.0 with the server stopped, so it must show a copy kept
		// from the first answer.
		StubServer.stop();
		MainSetting again = open();
		waitFor(() -> "Latest version 2.0".equals(row(again, 10).tipView.getText().toString()));
	}

	@Test
	public void rateTableAndBindPhonePagesUseTheServer() throws Exception {
		ServerState.Account account = SettingsFixture.loggedIn("13800000022", "secret2");
		EntityActivity rates = Robolectric.buildActivity(EntityActivity.class,
				Navigator.intentFor(PageType.VQueryTariffTable, RuntimeEnvironment.getApplication(), null)).setup().get();
		android.widget.ListView list = (android.widget.ListView) rates.findViewById(R.id.tariff_list);
		waitFor(() -> list.getAdapter() != null);
		// The server's tariff answer is expected to fill the list with three rows.
		assertEquals(3, list.getAdapter().getCount());
		EntityActivity bind = Robolectric.buildActivity(EntityActivity.class,
				Navigator.intentFor(PageType.VBindPhone, RuntimeEnvironment.getApplication(), ContactIntents.bindIntent(true))).setup().get();
		TextView current = (TextView) bind.findViewById(R.id.bind_phone_current);
		waitFor(() -> "Bound phone: none".equals(current.getText().toString()));
		((TextView) bind.findViewById(R.id.bind_phone_input)).setText("12345");
		bind.findViewById(R.id.bind_phone_submit).performClick();
		// A five-digit number is refused at once with setting_bind_invalid, so this check needs no
		// wait.
		assertEquals(bind.getString(R.string.setting_bind_invalid), dialogText(R.id.loading_dialog_text));
		((TextView) bind.findViewById(R.id.bind_phone_input)).setText("13911112222");
		bind.findViewById(R.id.bind_phone_submit).performClick();
		// An eleven-digit number is accepted, and the bound phone is stored both on the page and
		// in the server account.
		waitFor(() -> "Bound phone: 13911112222".equals(current.getText().toString()));
		assertEquals("13911112222", account.boundPhone);
	}
}
