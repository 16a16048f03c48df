/*
 * Robolectric tests that drive the login activity against a stub server. setUp fetches the server
 * state and registers one account. Each test writes preferences or update offers, opens the page,
 * types and clicks, then polls with waitFor until a dialog text, a finishing activity or a login
 * state shows the outcome. Preferences and server fields are set before the activity is built,
 * because the page reads saved credentials and meets the update offer while it starts. tearDown
 * stops the server so the next test begins with a fresh one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AppHost.server;
import static unnamed.AppHost.waitFor;
import static unnamed.SettingsFixture.dialogText;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.lovecall.packet.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.ServerState;
import stub.server.StubServer;

/** The login screen and the update at login (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class SettingsLoginTest {
	static final String ACCOUNT = "13800000010";

	/**
	 * Shared with offerUpdate and the tests, which change its update fields before opening the
	 * page.
	 */
	ServerState state;

	@Before
	public void setUp() throws Exception {
		state = server();
		// The account every successful login here uses, with password secret1; any other password
		// is expected to be refused.
		state.addAccount(ACCOUNT, "secret1", 500);
		// launchMode is static, so resetting it keeps one test's value from carrying into the
		// next; the start-screen test resets it the same way before reading the launch mode a
		// second time.
		AppContext.launchMode = -1;
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	/**
	 * setup() runs the activity through create, start and resume, so anything it does on opening,
	 * such as logging in with saved credentials, has already begun when this returns.
	 */
	UiLogin open(Intent intent) {
		return Robolectric.buildActivity(UiLogin.class, intent).setup().get();
	}

	/**
	 * Fills both fields and clicks without waiting; the server's answer arrives later, so callers
	 * poll with waitFor.
	 */
	void typeAndLogin(UiLogin login, String account, String password) {
		UiLogin.getAccountInput(login).setText(account);
		UiLogin.getPasswordInput(login).setText(password);
		UiLogin.getLoginButton(login).performClick();
	}

	/**
	 * A clear button shows only while its own field has focus and non-blank text: three spaces
	 * hide it, and moving focus to the password hides the account's; clicking the password clear
	 * empties that field and hides the button.
	 */
	@Test
	public void clearButtonsFollowTheirOwnField() throws Exception {
		UiLogin login = open(new Intent());
		EditText account = UiLogin.getAccountInput(login);
		EditText password = UiLogin.getPasswordInput(login);
		account.requestFocus();
		account.setText("138");
		assertEquals(View.VISIBLE, UiLogin.getAccountClear(login).getVisibility());
		assertEquals(View.GONE, UiLogin.getPasswordClear(login).getVisibility());
		account.setText("   ");
		assertEquals(View.GONE, UiLogin.getAccountClear(login).getVisibility());
		account.setText("138");
		password.requestFocus();
		assertEquals(View.GONE, UiLogin.getAccountClear(login).getVisibility());
		password.setText("pw");
		assertEquals(View.VISIBLE, UiLogin.getPasswordClear(login).getVisibility());
		UiLogin.getPasswordClear(login).performClick();
		assertEquals("", password.getText().toString());
		assertEquals(View.GONE, UiLogin.getPasswordClear(login).getVisibility());
	}

	@Test
	public void fromTheStartInLaunchMode2ALoginReachesTheMainFrame() throws Exception {
		// The preferences mark the preview as seen and name an account, and the login state is
		// loaded from them so MainTab sees what a real start would see.
		PrefsHelper.putInt("app_info", "showPpreview", 1);
		PrefsHelper.putString("app_info", "account", ACCOUNT);
		AppContext.session = new ServiceController().loadLoginState();
		MainTab start = Robolectric.buildActivity(MainTab.class).setup().get();
		// With launchMode at -1 from setUp, MainTab works it out on start, and these preferences
		// give 2.
		assertEquals(2, AppContext.launchMode);
		// Advances the main looper by three seconds so MainTab's delayed start of the next
		// activity runs and can be read from its shadow.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainTabUI frame = Robolectric.buildActivity(MainTabUI.class, shadowOf(start).getNextStartedActivity()).setup().get();
		// The login page lives inside the frame as a local activity, so it is looked up by class
		// name instead of being built alone.
		UiLogin login = (UiLogin) frame.getLocalActivityManager().getActivity(UiLogin.class.getName());
		typeAndLogin(login, ACCOUNT, "secret1");
		waitFor(() -> frame.hasTab(MainDial.class));
		// the login is kept: the next start opens the main frame
		AppContext.launchMode = -1;
		// Reloading from preferences is what a fresh start does, so getting 1 shows the login was
		// written out, not only held in memory.
		AppContext.session = new ServiceController().loadLoginState();
		assertEquals(1, MainTab.getLaunchMode());
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		UiLogin login = open(new Intent());
		typeAndLogin(login, ACCOUNT, "nope");
		// The message is the stub server's reply, so the wait ends only after the round trip;
		// afterwards the button is usable again and the page stays open for another try.
		waitFor(() -> "Wrong password.".equals(dialogText(R.id.action_dialog_message)));
		assertTrue(UiLogin.getLoginButton(login).isEnabled());
		assertFalse(login.isFinishing());
		assertFalse(PhoneUtils.isLoggedIn());
	}

	@Test
	public void emptyAccountIsNotSent() throws Exception {
		UiLogin login = open(new Intent());
		// A single space counts as empty: the notice shows at once in the loading dialog with no
		// wait, and no VoipSession exists, showing nothing was sent.
		typeAndLogin(login, " ", "secret1");
		assertEquals(login.getString(R.string.login_account_empty), dialogText(R.id.loading_dialog_text));
		assertTrue(UiLogin.getLoginButton(login).isEnabled());
		assertNull(VoipSession.getInstance());
	}

	@Test
	public void savedCredentialsLogInByThemselves() throws Exception {
		// Credentials saved before opening make the page log in by itself; it copies the account
		// into the field and finishes once the login succeeds.
		PrefsHelper.putString("app_info", "login_account", ACCOUNT);
		PrefsHelper.putString("app_info", "login_password", "secret1");
		UiLogin login = open(new Intent());
		waitFor(() -> login.isFinishing());
		assertEquals(ACCOUNT, UiLogin.getAccountInput(login).getText().toString());
		assertTrue(PhoneUtils.isLoggedIn());
	}

	@Test
	public void tooShortSavedCredentialsOnlyFillTheFields() throws Exception {
		// With a four-digit saved account the values are only copied into the fields; no login
		// starts, so the button stays enabled and no session exists.
		PrefsHelper.putString("app_info", "login_account", "1380");
		PrefsHelper.putString("app_info", "login_password", "secret1");
		UiLogin login = open(new Intent());
		waitFor(() -> "1380".equals(UiLogin.getAccountInput(login).getText().toString()));
		assertTrue(UiLogin.getLoginButton(login).isEnabled());
		assertNull(VoipSession.getInstance());
	}

	/** The server has a newer version at its download address. */
	void offerUpdate(boolean forced) {
		state.latestVersion = "9.9";
		state.forcedUpdate = forced;
		state.updateDesc = "Faster calls";
		// The download address is on the stub server itself, and updatePackage is the body served
		// there, which the install test reads back from the saved file.
		state.updateUrl = HttpConfig.getBaseUrl() + "/api/download.php";
		state.updatePackage = "PACKAGE-9.9";
	}

	@Test
	public void optionalUpdateCanBeLeftForLater() throws Exception {
		// With an optional offer and saved credentials, the update prompt comes before the
		// automatic login; its cancel button is visible and, once clicked, the login goes on.
		offerUpdate(false);
		PrefsHelper.putString("app_info", "login_account", ACCOUNT);
		PrefsHelper.putString("app_info", "login_password", "secret1");
		UiLogin login = open(new Intent());
		waitFor(() -> "Faster calls".equals(dialogText(R.id.action_dialog_message)));
		ActionDialog prompt = (ActionDialog) SettingsFixture.latestDialog();
		assertEquals(View.VISIBLE, prompt.cancelButton.getVisibility());
		prompt.cancelButton.performClick();
		// later: the login goes on with the saved credentials
		waitFor(() -> login.isFinishing());
	}

	@Test
	public void okWithoutStorageShowsTheNoticeForHalfASecond() throws Exception {
		offerUpdate(false);
		// Storage is reported as removed, so confirming the update shows a notice instead of
		// downloading.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		UiLogin login = open(new Intent());
		waitFor(() -> "Faster calls".equals(dialogText(R.id.action_dialog_message)));
		((ActionDialog) SettingsFixture.latestDialog()).confirmButton.performClick();
		LoadingDialog notice = login.getLoadingDialog(Boolean.FALSE);
		assertTrue(notice.isShowing());
		assertEquals(login.getString(R.string.sdcard_no_exits), dialogText(R.id.loading_dialog_text));
		// Worked timing: after 400 ms the notice still shows, after another 100 ms (500 ms in all)
		// it is gone; the login button stays usable since no credentials were saved here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(notice.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(notice.isShowing());
		assertTrue(UiLogin.getLoginButton(login).isEnabled());
	}

	@Test
	public void forcedUpdateOffersOnlyOkAndAFailedDownloadGoesOn() throws Exception {
		offerUpdate(true);
		// A forced offer hides cancel, and this address makes the download end in the download
		// error message.
		state.updateUrl = HttpConfig.getBaseUrl() + "/api/missing.php";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PrefsHelper.putString("app_info", "login_account", ACCOUNT);
		PrefsHelper.putString("app_info", "login_password", "secret1");
		UiLogin login = open(new Intent());
		waitFor(() -> "Faster calls".equals(dialogText(R.id.action_dialog_message)));
		ActionDialog prompt = (ActionDialog) SettingsFixture.latestDialog();
		assertEquals(View.GONE, prompt.cancelButton.getVisibility());
		prompt.confirmButton.performClick();
		waitFor(() -> login.getString(R.string.checkupload_download_error).equals(dialogText(R.id.action_dialog_message)));
		((ActionDialog) SettingsFixture.latestDialog()).confirmButton.performClick();
		// Once the error is acknowledged, the saved credentials still log in, so a failed forced
		// update does not keep the user out.
		waitFor(() -> login.isFinishing());
	}

	@Test
	public void downloadedUpdateGoesToTheInstallerAndTheAppEnds() throws Exception {
		offerUpdate(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UiLogin login = open(new Intent());
		waitFor(() -> "Faster calls".equals(dialogText(R.id.action_dialog_message)));
		((ActionDialog) SettingsFixture.latestDialog()).confirmButton.performClick();
		// System.exit would stop the test JVM, so this security manager turns exit into a
		// SecurityException carrying the status; checkPermission is left empty so every other
		// check, including putting back the old manager, passes.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			// The condition is never true, so the wait ends only when the app calls exit and the
			// exception escapes; a normal return reaches fail(). The finally puts the previous
			// manager back in every case.
			waitFor(() -> false);
			fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Before exiting, the app started ACTION_VIEW on the downloaded file; reading that file
		// gives back the stub's package body.
		Intent install = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("PACKAGE-9.9", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void downloadTaskReportsProgressAndThePath() throws Exception {
		offerUpdate(false);
		List<Message> messages = new ArrayList<Message>();
		// Each message is copied with Message.obtain because the looper recycles the original once
		// handleMessage returns.
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		File target = new File(ImagePathUtil.getDefaultPath());
		target.getParentFile().mkdirs();
		// The target is filled beforehand with text longer than the package, so a write that kept
		// the old tail would leave extra bytes and fail the comparison below.
		Files.write(target.toPath(), "an older package that is longer".getBytes(StandardCharsets.UTF_8));
		new DownloadTask(state.updateUrl, handler).start();
		// Waits until the task sends a message whose what is not 506; that one must be 507 with
		// the saved file's path as obj, and the one before it must carry 100.
		waitFor(() -> !messages.isEmpty() && messages.get(messages.size() - 1).what != 506);
		Message last = messages.get(messages.size() - 1);
		assertEquals(507, last.what);
		assertEquals(100, messages.get(messages.size() - 2).obj);
		// the old file is replaced, not appended to
		assertEquals("PACKAGE-9.9", new String(Files.readAllBytes(new File((String) last.obj).toPath()), StandardCharsets.UTF_8));
		// For this address downloadFile returns false, and fetchBitmap with no handler returns
		// null instead of throwing.
		DownloadTask failing = new DownloadTask(HttpConfig.getBaseUrl() + "/api/missing.php", handler);
		assertFalse(failing.downloadFile());
		assertNull(new DownloadTask(HttpConfig.getBaseUrl() + "/api/missing.php", null).fetchBitmap());
	}
}
