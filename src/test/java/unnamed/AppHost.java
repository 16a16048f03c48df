package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.host.HostProvider;
import stub.server.ServerState;
import stub.server.StubServer;

/**
 * Runs the app on Robolectric as a phone would: the server stand-in on this machine, the host's
 * call log and contacts, activities started as the app asks for them, time going by.
 */
public final class AppHost
{
	/**
	 * The server stand-in, running on a free port of this machine with the app's server setting
	 * pointed at it, and the host's providers, empty.
	 */
	public static ServerState server() throws Exception
	{
		Robolectric.setupContentProvider(HostProvider.class, CallLog.AUTHORITY);
		Robolectric.setupContentProvider(HostProvider.class, ContactsContract.AUTHORITY);
		StubServer server = StubServer.start("http://127.0.0.1:0");
		PrefsHelper.putString("app_config", "server_base_url", server.url());
		return server.state;
	}

	/** An account on the server, logged in on this phone (as after an earlier run and login). */
	public static ServerState.Account loggedIn(String number, String password, long balanceCents) throws Exception
	{
		ServerState.Account account = server().addAccount(number, password, balanceCents);
		account.token = "token-" + number;
		ServiceController.saveLogin(number, account.token);
		PrefsHelper.putInt("app_info", "showPpreview", 1);
		return account;
	}

	/** Waits for the process start's background work (StartThread) to end. */
	public static void awaitStart() throws InterruptedException
	{
		for(Thread thread : Thread.getAllStackTraces().keySet())
		{
			if("start".equals(thread.getName()))
			{
				thread.join(10000);
			}
		}
	}

	/** Lets ms of the app's time pass on the main thread. */
	public static void advance(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until done holds (the app's threads answer through it). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		for(long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20))
		{
			shadowOf(Looper.getMainLooper()).idle();
			if(done.getAsBoolean())
			{
				return;
			}
			if(System.currentTimeMillis() > end)
			{
				fail("the app did not answer in time");
			}
		}
	}

	/** The next activity the app asked to start, started; null when it asked for none. */
	public static Activity next()
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if(intent == null)
		{
			return null;
		}
		try
		{
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		}
		catch(ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Starts what the app asks for, in turn, until it asks for nothing more; the last one started. */
	public static Activity follow(Activity current)
	{
		for(Activity started; (started = next()) != null;)
		{
			current = started;
		}
		return current;
	}

	/** The text of a view of the screen. */
	public static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts the screen shows, in the order of its views. */
	public static List<String> texts(Activity activity)
	{
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts)
	{
		if(view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if(view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			texts.add(((TextView) view).getText().toString());
		}
		if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
