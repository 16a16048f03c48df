/*
 * Robolectric tests of the app's start path, run on the real application class. They cover process
 * start, the startup route with its device key, the launcher with its splash, shortcut and guide,
 * the guide screen, and the main tab frame and its bottom bar. They also cover the base screen's
 * key and result callbacks, exit with its restart alarm, and the wake lock. Tests share
 * process-wide state through AppContext, PrefsHelper and AppHost, so each starts from the setup
 * below and reads started intents one at a time.
 */
package com.evsafen.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.appUi.activity.util.AppPreview;
import com.evsafen.voip.platform.GloadReceiver;
import com.lovecall.packet.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.ActivityState;
import unnamed.ActivityStack;
import unnamed.ActivityUtils;
import unnamed.AppContext;
import unnamed.AppHost;
import unnamed.CallbackResult;
import unnamed.PrefsHelper;

/** The start: process start, startup key, launcher, guide, main frame and its bar, the screens' base. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
	/**
	 * Each test waits for the app's start to finish and sets launchMode to -1, a value
	 * applyStartupRoute replaces, so a test sees which route ran.
	 */
	@Before
	public void startDone() throws Exception
	{
		AppHost.awaitStart();
		AppContext.launchMode = -1;
	}

	/**
	 * Takes the next activity intent the app started off Robolectric's queue, so repeated calls
	 * walk through them in order; null when none is left.
	 */
	private static Intent started()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void processStartSetsUpTheAppAndItsReceiver()
	{
		ApplicationExt app = (ApplicationExt) RuntimeEnvironment.getApplication();
		assertSame(app, AppContext.application);
		assertNotNull(app.primaryReceiver);
	}

	@Test
	public void startupKeyIsFetchedOnlyForAnUnregisteredDevice() throws Exception
	{
		// An unregistered device takes route 0 and stores a 32-character key. Once logged in, the
		// route is 1 and no key is stored.
		AppHost.server();
		ApplicationExt.applyStartupRoute();
		assertEquals(0, AppContext.launchMode);
		assertEquals(32, PrefsHelper.getKey().length());

		AppHost.loggedIn("13700000001", "123456", 0);
		// Reset again so the second call's route is seen, not the first one's.
		AppContext.launchMode = -1;
		ApplicationExt.applyStartupRoute();
		assertEquals(1, AppContext.launchMode);
		assertFalse(PrefsHelper.hasKey());
	}

	@Test
	public void firstRunShowsTheSplashThenTheGuideAndAddsTheShortcutOnce()
	{
		ActivityController<MainTab> launcher = Robolectric.buildActivity(MainTab.class).setup();
		// setup runs create, start and resume, so the splash view is shown and the shortcut
		// broadcast is sent at once; the stored flag records that the shortcut was added.
		assertEquals(View.VISIBLE, launcher.get().findViewById(R.id.view_user_login_load).getVisibility());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(sent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())));
		assertTrue(PrefsHelper.getBoolean("app_info", "shortcut", false));

		// The guide starts only after 2500 ms of the main looper's time, with the register entry,
		// and the launcher is finishing 2000 ms later.
		AppHost.advance(2500);
		Intent guide = started();
		assertEquals(AppPreview.class.getName(), guide.getComponent().getClassName());
		assertEquals("main_reg", guide.getStringExtra("appGoTo"));
		AppHost.advance(2000);
		assertTrue(launcher.get().isFinishing());
	}

	@Test
	public void loggedInDeviceGoesStraightToTheMainFrame() throws Exception
	{
		AppHost.loggedIn("13700000002", "123456", 0);
		Robolectric.buildActivity(MainTab.class).setup();
		Intent main = started();
		assertEquals(MainTabUI.class.getName(), main.getComponent().getClassName());
		// 1 marks a logged-in start; the guide's login button below gives 2.
		assertEquals(1, main.getIntExtra("preview_goto", -1));
	}

	@Test
	public void guideButtonsLeadOnAndPagesSnap() throws Exception
	{
		AppPreview guide = Robolectric.buildActivity(AppPreview.class,
				new Intent().putExtra("appGoTo", "main_log")).setup().get();
		// The login entry hides the go button, and opening the guide counts a showing in the
		// preferences.
		assertEquals(View.GONE, guide.findViewById(R.id.app_preivew_button_go).getVisibility());
		assertEquals(1, PrefsHelper.getInt("app_info", "showPpreview", 0));
		guide.findViewById(R.id.app_preivew_button_login).performClick();
		Intent main = started();
		assertEquals(MainTabUI.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("preview_goto", -1));

		// With pages 300 wide, a scroll to 200 snaps forward to the page at 300. waitFor polls
		// because the snap need not finish at once.
		guide.scrollView.layout(0, 0, 300, 400);
		guide.scrollView.scrollTo(200, 0);
		guide.snapToPage();
		AppHost.waitFor(() -> guide.scrollView.getScrollX() == 300);
	}

	@Test
	public void mustLoginFrameShowsOnlyTheLoginTab()
	{
		MainTabUI frame = Robolectric.buildActivity(MainTabUI.class, new Intent().putExtra("preview_goto", 2)).setup().get();
		// preview_goto 2 opens the login tab with the bottom bar hidden.
		assertEquals(UiLogin.class.getName(), frame.getTabHost().getCurrentTabTag());
		assertEquals(View.GONE, frame.bottomBar.getVisibility());
	}

	@Test
	public void bottomBarAndTabRequestsSwitchTheMainFrame() throws Exception
	{
		// The frame registers itself as AppContext.mainTab, which the later tab requests use.
		AppHost.loggedIn("13700000003", "123456", 500);
		MainTabUI frame = Robolectric.buildActivity(MainTabUI.class, new Intent().putExtra("preview_goto", 1)).setup().get();
		assertSame(frame, AppContext.mainTab);
		assertEquals(1, frame.bottomBar.currentTab);

		frame.findViewById(R.id.widgettview_tabbuttombar_contact).performClick();
		assertTrue(frame.getCurrentActivity() instanceof MainContact);
		assertEquals(0, frame.bottomBar.currentTab);

		// openTab with index 2 and "toMeal" opens the money screen on its second inner tab, index
		// 1.
		ActivityUtils.openTab(frame, 2, "toMeal");
		assertTrue(frame.getCurrentActivity() instanceof MainMomey);
		assertEquals(1, ((MainMomey) frame.getCurrentActivity()).currentTab);

		// A tab result carrying 0 switches back to the contact tab.
		frame.tabListener.onResult(1000, Integer.valueOf(0));
		assertEquals(MainContact.class.getName(), frame.getTabHost().getCurrentTabTag());

		AppContext.mainTab = null; // no frame running: the request starts one on the meal list
		ActivityUtils.openTab(RuntimeEnvironment.getApplication(), 2, "toMeal");
		// The started intent is built into a new frame to check that it opens on the same inner
		// tab.
		MainTabUI started = Robolectric.buildActivity(MainTabUI.class, started()).setup().get();
		assertEquals(1, ((MainMomey) started.getCurrentActivity()).currentTab);
	}

	@Test
	public void baseScreenRegistersItselfAndHandsOnKeysAndResults()
	{
		ActivityController<EntityActivity> controller = Robolectric.buildActivity(EntityActivity.class).setup();
		EntityActivity screen = controller.get();
		// The base screen adds itself to the activity stack by hash code and tracks its lifecycle
		// state.
		assertTrue(ActivityStack.getInstance().contains(screen.hashCode()));
		assertEquals(ActivityState.RESUMED, screen.state);

		final CallbackResult[] got = new CallbackResult[1];
		screen.setBackKeyCallback(result -> got[0] = result);
		// A back key is consumed and hands its key code to the callback; other keys such as menu
		// are not consumed.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(KeyEvent.KEYCODE_BACK, got[0].data);
		assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));

		screen.resultCallback = result -> got[0] = result;
		Intent request = new Intent(Intent.ACTION_PICK);
		screen.startActivityForResult(request, 7);
		// The result callback gets the request code and result code of the finished request.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertEquals(7, got[0].requestCode);
		assertEquals(Activity.RESULT_OK, got[0].resultCode);

		// finish takes the screen off the stack and leaves its state at DESTROYED.
		screen.finish();
		assertFalse(ActivityStack.getInstance().contains(screen.hashCode()));
		assertEquals(ActivityState.DESTROYED, screen.state);
	}

	@Test
	public void exitTearsDownAndSetsTheRestartAlarm()
	{
		ApplicationExt app = (ApplicationExt) RuntimeEnvironment.getApplication();
		SecurityManager before = System.getSecurityManager();
		// System.exit is turned into a SecurityException carrying its status, so the test process
		// survives. checkPermission allows everything so that restoring the old manager works.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkExit(int status)
			{
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission)
			{
			}
		});
		try
		{
			// exitApp(false) must end in exit status 2, and fail() catches a return without
			// exiting.
			app.exitApp(false);
			fail();
		}
		catch(SecurityException e)
		{
			assertEquals("exit 2", e.getMessage());
		}
		finally
		{
			System.setSecurityManager(before);
		}
		// The teardown before exit clears the receiver and leaves the exiting flag set.
		assertTrue(AppContext.exiting);
		assertNull(app.primaryReceiver);
		// The alarm's pending intent carries the extra 5022, and delivering it to GloadReceiver
		// starts the launcher again.
		Intent restart = shadowOf(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(5022, restart.getIntExtra("nofince", 0));
		new GloadReceiver().onReceive(app, restart);
		assertEquals(MainTab.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void wakeLockIsHeldAndReleased()
	{
		ApplicationExt app = (ApplicationExt) RuntimeEnvironment.getApplication();
		// The lock is checked through the latest PowerManager wake lock, with wakeLockHeld
		// following it.
		app.setWakeLock(true);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(app.wakeLockHeld);
		app.setWakeLock(false);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
