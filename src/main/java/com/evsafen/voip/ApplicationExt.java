/*
 * Holds process-wide state for the main process: two broadcast receivers, a phone-state monitor,
 * alarm handles and a partial wake lock, which the static getters reach through
 * AppContext.application. onCreate returns early in any secondary process; otherwise it registers
 * this instance with AppContext, starts a background start thread and signals startup. exitApp
 * tears this state down in a fixed order and then ends the process. setWakeLock keeps acquire and
 * release paired through a small state code.
 */
package com.evsafen.voip;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;

import com.umeng.analytics.MobclickAgent;
import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

import unnamed.AppContext;
import unnamed.BaseDao;
import unnamed.ContactCache;
import unnamed.HttpConfig;
import unnamed.HttpResult;
import unnamed.PhoneInfo;
import unnamed.PrefsHelper;
import unnamed.PrefsUtil;
import unnamed.ProcessNameUtil;
import unnamed.ProcessUtil;
import unnamed.ServiceController;
import unnamed.StartThread;
import unnamed.VoipServers;
import unnamed.CallNotifier;

public class ApplicationExt extends Application {

	public ContactCache session = null;

	public GloadReceiver primaryReceiver = null;
	public GloadReceiver secondaryReceiver = null;
	public PhoneInfo phoneStateMonitor = null;

	public AlarmManager alarmManager = null;
	public PendingIntent restartIntent = null;


	private PowerManager.WakeLock wakeLock = null;
	public Boolean wakeLockHeld = false;
	private int wakeLockState = 0;

	/**
	 * Returns null until AppContext.application is set, which happens only in onCreate of the main
	 * process.
	 */
	public static AlarmManager getAlarmManager() {
		if (AppContext.application != null) {
			return AppContext.application.alarmManager;
		}
		return null;
	}

	public static PendingIntent getRestartIntent() {
		if (AppContext.application != null) {
			return AppContext.application.restartIntent;
		}
		return null;
	}

	/**
	 * Computes the launch mode if it is still -1. Only mode 0 keeps an existing key or fetches one
	 * over HTTP. Every other path, including a failed or empty fetch, clears the key with null.
	 * Example: mode 1 goes straight to setKey(null).
	 */
	public static void applyStartupRoute() {
		if (AppContext.launchMode == -1) {
			AppContext.launchMode = MainTab.getLaunchMode();
		}
		if (AppContext.launchMode == 0) {
			if (PrefsHelper.hasKey()) {
				return;
			}
			final HttpResult result = HttpConfig.fetch();
			if (result.success && result.hasData()) {
				// The key is read from the result data, with an empty string when the entry is
				// absent.
				PrefsHelper.setKey(PrefsUtil.getString(result.getData(), "key", ""));
				return;
			}
		}
		PrefsHelper.setKey(null);
	}

	/**
	 * newProcess true exits with status 0 and schedules nothing. False arms an alarm that
	 * broadcasts the restart action one second later and exits with status 2. The exiting flag is
	 * set in AppContext before any teardown.
	 */
	public final void exitApp(final boolean newProcess) {
		AppContext.exiting = true;
		try {
			if (this.phoneStateMonitor != null) {
				PhoneInfo monitor = this.phoneStateMonitor;
				if (monitor.telephonyManager != null) {
					try {
						// Stops phone-state callbacks before the references are dropped; a failure
						// here is swallowed so the rest of the cleanup still runs.
						monitor.telephonyManager.listen(monitor.stateListener, PhoneStateListener.LISTEN_NONE);
					} catch (Exception e) {
					}
					monitor.telephonyManager = null;
				}
				monitor.stateListener = null;
			}

			// Both receivers share one try block, so an exception from the first unregister skips
			// the second.
			if (this.primaryReceiver != null) {
				this.unregisterReceiver(this.primaryReceiver);
				this.primaryReceiver = null;
			}

			if (this.secondaryReceiver != null) {
				this.unregisterReceiver(this.secondaryReceiver);
				this.secondaryReceiver = null;
			}
		} catch (Exception e) {
		}

		if (VoipServers.instance != null) {
			VoipServers.shutdown();
		}

		try {
			// The service stop code is 2 when a new process follows and 1 otherwise. The database
			// and contact-cache closes share this try block, so one failure skips the steps after
			// it.
			ServiceController.stopServices(newProcess ? 2 : 1);
			BaseDao.getDefault().close();
			BaseDao.getCache().close();
			ContactCache.clear();
		} catch (Exception e) {
		}

		// Releases the wake lock only if this instance holds it; see setWakeLock.
		this.setWakeLock(false);
		CallNotifier.cancelAllNotifications();
		try {
			MobclickAgent.onKillProcess(this);
		} catch (Exception e) {
		}

		try {
			if (AppContext.mainActivity != null) {
				AppContext.mainActivity.finish();
				AppContext.mainActivity = null;
			}
		} catch (Exception e) {
		}

		// 不是换新进程时，1 秒后通过闹钟广播重新启动
		if (!newProcess) {
			if (AppContext.application != null) {
				Intent restartIntent = new Intent(BRExt.ACTION_RESTART);
				restartIntent.putExtra("nofince", 5022);
				BRExt.setupIntent(restartIntent);
				// FLAG_CANCEL_CURRENT replaces any pending restart broadcast with this one, and
				// RTC_WAKEUP fires even while the device sleeps.
				PendingIntent broadcast = PendingIntent.getBroadcast(AppContext.application, 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				long triggerAt = System.currentTimeMillis() + 1000;
				((AlarmManager) AppContext.application.getSystemService("alarm")).set(AlarmManager.RTC_WAKEUP, triggerAt, broadcast);
			}
		}

		System.exit(newProcess ? 0 : 2);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * wakeLockState is 0 before any acquire, 1 while held and 2 after release. Acquiring while it
	 * is 1, or releasing while it is not 1, does nothing, so calls never stack or double-release.
	 * Example: true, true, false acquires once and releases once.
	 */
	public final void setWakeLock(final boolean newState) {
		if (newState && this.wakeLockState != 1) {
			PowerManager powerManager = (PowerManager) this.getSystemService("power");
			// A partial wake lock keeps the CPU running while the screen may turn off; it is
			// tagged with the package name.
			this.wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AppContext.application.getPackageName());
			this.wakeLock.acquire();
			this.wakeLockState = 1;
			this.wakeLockHeld = newState;
		} else if (!newState && this.wakeLockState == 1) {
			if (this.wakeLock != null) {
				this.wakeLock.release();
				this.wakeLockState = 2;
				this.wakeLock = null;
			}

			this.wakeLockHeld = Boolean.valueOf(false);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 只在主进程中初始化
		if (ProcessUtil.hasMultipleProcesses(this)) {
			String processName = ProcessNameUtil.getProcessName(this, android.os.Process.myPid());
			if (processName != null && !this.getPackageName().equals(processName)) {
				return;
			}
		}

		// Registers this instance so the static getters can reach it, then runs startup work on a
		// separate thread.
		AppContext.init(this);
		new StartThread(this, "start").start();
		AppContext.onStarted();
	}

	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}
}
