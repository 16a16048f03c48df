package com.evsafen.voip;

import android.app.Activity;
import android.content.Intent;

import com.evsafen.voip.appUi.MainTab;
import com.evsafen.voip.appUi.MainTabUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContext;
import unnamed.AppHost;

/**
 * Starts the app (not a test; the README's start command runs it): the server stand-in on this
 * machine, then the launcher MainTab as the home screen would, following the screens it opens,
 * and prints the screen reached. -Dstart.account=NUMBER starts it on a phone already logged in
 * with that account (password -Dstart.password, default 123456).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		String account = System.getProperty("start.account", "");
		if(account.length() == 0)
		{
			AppHost.server();
		}
		else
		{
			AppHost.loggedIn(account, System.getProperty("start.password", "123456"), 1000);
			// The process start ran before the login was stored: the launcher works it out anew.
			AppHost.awaitStart();
			AppContext.launchMode = -1;
		}
		Activity screen = Robolectric.buildActivity(MainTab.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		for(int step = 0; step < 3; step++)
		{
			AppHost.advance(3000);
			screen = AppHost.follow(screen);
		}
		System.out.println("Screen: " + screen.getClass().getName());
		if(screen instanceof MainTabUI)
		{
			System.out.println("Tab: " + ((MainTabUI) screen).getTabHost().getCurrentTabTag());
		}
		for(String text : AppHost.texts(screen))
		{
			System.out.println("  " + text.replace('\n', ' '));
		}
	}
}
