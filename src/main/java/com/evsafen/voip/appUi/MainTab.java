/*
 * Launcher activity that picks one of three launch modes and routes the user either to a preview
 * screen or to the main tab UI. The mode is computed once into AppContext.launchMode. Mode 1
 * launches straight from onCreate with no layout. Modes 0 and 2 show a loading layout, and
 * onResume posts a refresh task after a delay. startLaunch opens the preview when the stored
 * preview count is zero or less, otherwise the main UI, and in both cases posts a finish task two
 * seconds later.
 */
package com.evsafen.voip.appUi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.util.AppPreview;

import unnamed.AppContext;
import unnamed.LoginState;
import unnamed.MainTabFinishTask;
import unnamed.MainTabRefreshTask;
import unnamed.PhoneUtils;
import unnamed.PrefsHelper;
import unnamed.ProcessUtil;
import unnamed.ReadyChecker;
import unnamed.ResourceUtil;
import unnamed.ServiceController;
import unnamed.UiAction;

public class MainTab extends Activity {
	ImageView channelIcon;
	ImageView channelIconLong;
	/**
	 * Delay in milliseconds before the refresh task; 0 until the first loading resume sets it to
	 * 2500.
	 */
	long splashDelay = 0;
	/**
	 * True only in launch mode 0, where the first loading resume installs the home-screen
	 * shortcut.
	 */
	boolean createShortcut = false;
	/**
	 * Set when the layout is shown, so only the next onResume does the loading setup.
	 */
	boolean layoutShown = false;
	Handler handler = new Handler();

	/**
	 * Copy of AppContext.launchMode taken in onCreate, passed on as the target for the preview and
	 * the main UI.
	 */
	int startMode = 0;


	// 0: main_reg, 1: main, 2: main_log
	public static int getLaunchMode() {
		// A logged-in user gets 1. Otherwise a missing saved login state gives 0, and a saved
		// state that requires login gives 2. A saved state that doesn't require login stays at 1.
		int launchMode = 1;
		if (!PhoneUtils.isLoggedIn()) {
			final ServiceController serviceController = new ServiceController();
			final LoginState loginState = serviceController.loadLoginState();
			if (null != loginState) {
				if (loginState.requiresLogin) {
					launchMode = 2;
				}
			} else {
				launchMode = 0;
			}
		}
		return launchMode;
	}

	public static void launchPreview(final Activity activity, final int appGoTo) {
		final Intent intent = new Intent();
		intent.setClass(activity, AppPreview.class);
		// Any other value adds no appGoTo extra. CLEAR_TOP brings an existing preview back to the
		// front instead of stacking a new one.
		switch (appGoTo) {
		case 0:
			intent.putExtra("appGoTo", "main_reg");
			break;
		case 1:
			intent.putExtra("appGoTo", "main");
			break;
		case 2:
			intent.putExtra("appGoTo", "main_log");
			break;
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	public static void launchMainUi(final Activity activity, final Intent saveActParam, final int startMode) {
		try {
			Intent launchIntent = null;
			// The incoming intent, with its extras, is forwarded only when ProcessUtil.state is
			// NONE; otherwise a fresh intent is used. Either way the class is reset to MainTabUI.
			if (ProcessUtil.state.equals(UiAction.NONE)) {
				if (saveActParam != null) {
					launchIntent = saveActParam;
				} else {
					launchIntent = new Intent();
				}
			} else {
				launchIntent = new Intent();
			}

			// -1 means no preview_goto extra is added.
			if (startMode != -1) {
				launchIntent.putExtra("preview_goto", startMode);
			}

			launchIntent.setClass(activity, MainTabUI.class);
			activity.startActivity(launchIntent);

		} catch (final Exception e) {
			final Intent backup = new Intent();
			if (startMode != -1) {
				backup.putExtra("preview_goto", startMode);
			}
			backup.setClass(activity, MainTabUI.class);
			activity.startActivity(backup);
		}

	}

	/**
	 * Both launch paths call this, so the finish task always runs two seconds after launching.
	 */
	private void scheduleLaunch() {
		final MainTabFinishTask finishTask = new MainTabFinishTask(this);
		handler.postDelayed(finishTask, 2000);
	}

	public final void startLaunch() {
		ReadyChecker.isReady();

		boolean forPreview = false;
		final SharedPreferences preferences = AppContext.application.getSharedPreferences("app_info", Context.MODE_PRIVATE);
		if (preferences != null) {
			// A missing or non-positive showPpreview count means the preview is shown. Example: a
			// fresh install has no entry, reads 0 and goes to the preview.
			if (preferences.getInt("showPpreview", 0) <= 0) {
				forPreview = true;
			}
		}

		if (forPreview) {
			MainTab.launchPreview(this, startMode);
			scheduleLaunch();
		} else {
			// If launching with the received intent throws, it is retried with no intent to
			// forward.
			try {
				final Intent intent = getIntent();
				MainTab.launchMainUi(this, intent, startMode);
			} catch (final Exception e) {
				MainTab.launchMainUi(this, null, startMode);
			}
			scheduleLaunch();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same once-only computation is done in ApplicationExt.applyStartupRoute, so the value
		// may already be set.
		if (AppContext.launchMode == -1) {
			AppContext.launchMode = MainTab.getLaunchMode(); //判断启动模式
		}

		startMode = AppContext.launchMode;//启动模式，是否显示界面。
		if (startMode == 0) {
			createShortcut = true;
		}

		if (startMode != 1) {
			this.setContentView(R.layout.ui_main_ui);
			layoutShown = true;
		} else {
			startLaunch();//不显示界面
		}

	}

	@Override
	protected void onResume() {
		// Cleared at once, so later resumes skip the loading setup.
		if (layoutShown) {
			layoutShown = false;
			this.findViewById(R.id.view_user_login_load).setVisibility(View.VISIBLE);//显示载入界面
			if (channelIcon == null) {
				channelIcon = (ImageView) findViewById(R.id.view_user_login_channel_ico);
			}
			if (channelIconLong == null) {
				channelIconLong = (ImageView) findViewById(R.id.view_user_login_channel_ico_long);
			}
			PhoneUtils.checkState();
			channelIcon.setVisibility(View.GONE);
			channelIconLong.setVisibility(View.GONE);//两张图标隐藏

			// The 2500 ms delay is set only on the first pass; later passes reuse it.
			if (splashDelay <= 0) {
				ReadyChecker.isReady();
				splashDelay = 2500;
			}

			final MainTabRefreshTask task = new MainTabRefreshTask(this);
			handler.postDelayed(task, splashDelay);


			// Runs only while the shortcut preference is false and then sets it to true, so it
			// runs once for as long as that preference is kept.
			if (createShortcut) {
				if (!PrefsHelper.getBoolean("app_info", "shortcut", false)) {
					// An uninstall broadcast with the same name and target is sent before the
					// install broadcast. The install broadcast is sent with duplicate set to
					// false.
					Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
					PhoneUtils.checkState();
					intent.putExtra("android.intent.extra.shortcut.NAME", ResourceUtil.getString(R.string.nofince_app_name));
					final ComponentName componentName = new ComponentName(getPackageName(), MainTab.class.getName());
					intent.putExtra("android.intent.extra.shortcut.INTENT", new Intent("android.intent.action.MAIN").setComponent(componentName));
					this.sendBroadcast(intent);
					PhoneUtils.checkState();
					intent = new Intent();
					intent.setClass(this, MainTab.class);
					intent.setAction("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.LAUNCHER");
					final Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");//新建一个快捷方式
					PhoneUtils.checkState();
					installIntent.putExtra("android.intent.extra.shortcut.NAME", ResourceUtil.getString(R.string.nofince_app_name));
					installIntent.putExtra("duplicate", false);
					installIntent.putExtra("android.intent.extra.shortcut.INTENT", intent.setComponent(new ComponentName(this.getPackageName(), MainTab.class.getName())));
					// The icon is taken from this package's own resources.
					installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
					this.sendBroadcast(installIntent);
					PrefsHelper.putBoolean("app_info", "shortcut", true);
				}
			}

		}
		super.onResume();
	}
}
