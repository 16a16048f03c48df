package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.evsafen.voip.ApplicationExt;
import com.evsafen.voip.appUi.MainTabUI;
import com.evsafen.voip.platform.GloadReceiver;

/**
 * The app's global state. application, instance, appContext and context are all the one
 * application object, set by init.
 */
public final class AppContext
{
	/** A state with a setter, e.g. the state of the current call. */
	public static final class Status
	{
		public int state = 0;

		public final void setState(int state)
		{
			this.state = state;
		}
	}

	/** What threads share: lock guards the contact cache while a session is torn down. */
	public static final class SharedState
	{
		public final Object lock = new Object();
	}

	public static final boolean DEBUGABLE = false;

	public static ApplicationExt application = null;

	public static ApplicationExt instance = null;

	public static Context appContext = null;

	public static Context context = null;

	/** 0 not registered, 1 logged in, 2 must log in; -1 until MainTab.getLaunchMode has run. */
	public static int launchMode = -1;

	public static boolean exiting = false;

	public static boolean debugMode = DEBUGABLE;

	public static int sdkVersion = Build.VERSION.SDK_INT;

	public static Activity mainActivity = null;

	public static MainTabUI mainTab = null;

	/** How calls are placed: 0 ask each time, 1 direct (VoIP), 2 call-back. */
	public static int callStyle = 0;

	/** The area code put before local numbers; never null. */
	public static String areaCode = "";

	public static final Status callStatus = new Status();

	public static final SharedState sharedState = new SharedState();

	/** The stored login of this device, or null when it never registered. */
	public static LoginState session = null;

	public static Context getContext()
	{
		return context;
	}

	public static void init(ApplicationExt app)
	{
		application = app;
		instance = app;
		appContext = app;
		context = app;
		exiting = false;
		mainTab = null;
		mainActivity = null;
		session = new ServiceController().loadLoginState();
		callStyle = SettingStore.getCallStyle();
		areaCode = SettingStore.getAreaCode();
	}

	/** After the start thread is on its way: the receivers the whole app listens with. */
	public static void onStarted()
	{
		GloadReceiver.register(application);
	}
}
