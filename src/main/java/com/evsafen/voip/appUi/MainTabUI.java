package com.evsafen.voip.appUi;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainContact;
import com.evsafen.voip.appUi.activity.MainDial;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.UiLogin;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.MainBarMenu;

import unnamed.ActionCallback;
import unnamed.AppContext;
import unnamed.ConfigManager;
import unnamed.ContentBottomLayout;
import unnamed.IndexCache;
import unnamed.MainState;
import unnamed.MainTabHandler;
import unnamed.MainTabReceiver;
import unnamed.MainTabUiListener;
import unnamed.NoticeLoadThread;
import unnamed.PhoneUtils;
import unnamed.ProcessUtil;
import unnamed.ResultListener;
import unnamed.UiAction;
import unnamed.UiNavigator;

/**
 * The main frame: a tab host whose tabs are the contacts (0), dial (1) and recharge (2) screens,
 * tagged with their class names, under the bottom bar MainBarMenu. An account that must log in
 * (launch mode 0 or 2) gets the login screen as its one tab until it has logged in.
 */
public class MainTabUI extends TabActivity implements ActionCallback
{
	/** Reloads the frame's data (broadcast 5011). */
	public interface Refresher
	{
		void refresh();
	}

	static final Class<?>[] TABS = {MainContact.class, MainDial.class, MainMomey.class};

	public MainState state = MainState.CREATED;

	/** A promotion waits to be shown (message 3). */
	public boolean promoPending = false;

	/** 0 no dialog, 1 the system tip is up, 2 the system tip waits. */
	public int dialogState = 0;

	/** The money-out tip: 0 not started, 1 pending, 2 handled. */
	public int moneyState = 0;

	public int launchState = 0;

	public Handler handler = null;

	public Refresher refresher = null;

	public MainBarMenu bottomBar = null;

	private ContentBottomLayout frame = null;

	/** Where tab switches are asked for (ActivityUtils.openTab). */
	public ResultListener tabListener = null;

	private MainTabReceiver receiver = null;

	private int launchMode = 1;

	private final ArrayList<String> tabTags = new ArrayList<String>();

	public static TabHost getTabHost(MainTabUI ui)
	{
		return ui.getTabHost();
	}

	/** Builds the frame's tabs again (message 4). */
	public static void reload(MainTabUI ui)
	{
		ui.buildTabs(ui.getTabHost().getCurrentTab());
	}

	/** Builds the tabs of the running frame again for the account's state now (e.g. after a login). */
	public static void refreshTabs(Context context)
	{
		if(AppContext.mainTab != null)
		{
			AppContext.mainTab.launchMode = PhoneUtils.isLoggedIn() ? 1 : AppContext.mainTab.launchMode;
			reload(AppContext.mainTab);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_tab);
		AppContext.mainTab = this;
		AppContext.mainActivity = this;
		handler = new MainTabHandler(this);
		tabListener = new MainTabUiListener(this);
		refresher = new Refresher()
		{
			public void refresh()
			{
				reload(MainTabUI.this);
			}
		};
		bottomBar = (MainBarMenu) findViewById(R.id.main_tab_bottom_bar);
		// The tabs' content over the bar, which gives way to the soft keyboard.
		View content = findViewById(R.id.main_tab_content);
		getTabHost().removeAllViews();
		frame = new ContentBottomLayout(this);
		frame.addView(content);
		frame.addView(bottomBar);
		frame.menuBar = bottomBar;
		getTabHost().addView(frame);
		bottomBar.inflateLayout(this);
		bottomBar.active = true;
		bottomBar.tabListener = this;
		receiver = new MainTabReceiver(this);
		registerReceiver(receiver, new IntentFilter(BRExt.NOTIFY_ACTION));
		launchMode = getIntent().getIntExtra("preview_goto", PhoneUtils.isLoggedIn() ? 1 : -1);
		buildTabs(getIntent().getIntExtra("index", 1));
		takePendingAction();
		new NoticeLoadThread().start();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if(intent.hasExtra("index"))
		{
			switchTab(intent.getIntExtra("index", 1), true);
		}
		takePendingAction();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(IndexCache.dirty)
		{
			IndexCache.setDirty(false);
			refreshTabs(this);
		}
		state = MainState.READY;
	}

	@Override
	protected void onPause()
	{
		state = MainState.PAUSED;
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(receiver);
		if(AppContext.mainTab == this)
		{
			AppContext.mainTab = null;
		}
		super.onDestroy();
	}

	/** A push message's link that waited for the frame (ProcessUtil.state). */
	private void takePendingAction()
	{
		UiAction action = ProcessUtil.state;
		if(action != null && action != UiAction.NONE)
		{
			ProcessUtil.state = UiAction.NONE;
			UiNavigator.dispatchAction(this, action, null, null);
		}
	}

	private boolean mustLogin()
	{
		return !PhoneUtils.isLoggedIn() && (launchMode == 0 || launchMode == 2);
	}

	/** The tabs for the account's state, showing the tab given (or the first one). */
	final void buildTabs(int current)
	{
		TabHost host = getTabHost();
		host.setCurrentTab(0);
		host.clearAllTabs();
		tabTags.clear();
		if(mustLogin())
		{
			Intent login = new Intent(this, UiLogin.class).putExtra("mode", launchMode);
			addTab(UiLogin.class, login);
			frame.autoFit = false;
			frame.requestLayout();
			return;
		}
		boolean showMoney = ConfigManager.getConfig(null, true).m_showMoney;
		for(Class<?> screen : TABS)
		{
			if(screen != MainMomey.class || showMoney)
			{
				addTab(screen, new Intent(this, screen).putExtra("source", getIntent().getStringExtra("source")));
			}
		}
		frame.autoFit = true;
		frame.requestLayout();
		bottomBar.refreshMoneyTab();
		bottomBar.refreshNewBadges();
		bottomBar.currentTab = -1;
		switchTab(current >= 0 && current < TABS.length ? current : 1, true);
	}

	private void addTab(Class<?> screen, Intent content)
	{
		tabTags.add(screen.getName());
		getTabHost().addTab(getTabHost().newTabSpec(screen.getName()).setIndicator(new View(this)).setContent(content));
	}

	public final boolean hasTab(Class<?> screen)
	{
		return tabTags.contains(screen.getName());
	}

	/** Whether the activity is one of this frame's tab screens. */
	public final boolean hosts(Activity activity)
	{
		for(Class<?> screen : TABS)
		{
			if(getLocalActivityManager().getActivity(screen.getName()) == activity)
			{
				return true;
			}
		}
		return false;
	}

	/** Shows a tab (a panel) of the frame. */
	public final void setPanel(int panel)
	{
		switchTab(panel, true);
	}

	/**
	 * Switches to a tab through the bottom bar; false when that tab is shown already. force
	 * redoes the switch even then.
	 */
	public final boolean switchTab(int tab, boolean force)
	{
		if(tab < 0 || tab >= TABS.length || mustLogin())
		{
			return false;
		}
		if(force)
		{
			bottomBar.currentTab = -1;
		}
		return bottomBar.switchTab(tab);
	}

	/** The bottom bar's tab choice: shows that tab's screen. */
	@Override
	public final void onAction(int tab, Object data)
	{
		getTabHost().setCurrentTabByTag(TABS[tab].getName());
	}
}
