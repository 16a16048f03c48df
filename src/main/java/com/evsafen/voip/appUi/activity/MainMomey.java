/*
 * Money screen with two tabs: tab 0 shows a recharge list and an ad WebView, and tab 1 shows a
 * meal list. showRechargeTab and showMealTab switch between them and restyle the tab headers. On
 * each resume, refreshIfStale starts a PayTask2 reporting to MainMomeyDataLoader at most once per
 * hour, guarded by the refreshing flag; otherwise it hides the progress bar and re-shows the
 * current tab. Listener, client and handler classes receive the activity and reach private fields
 * through the static accessors. A receiver for BRExt.g is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.layout.RechargeListView;

import unnamed.AdInfo;
import unnamed.DataLoadListener;
import unnamed.Dimens;
import unnamed.HttpClient;
import unnamed.MainMomeyActionListener;
import unnamed.MainMomeyChromeClient;
import unnamed.MainMomeyClickListener;
import unnamed.MainMomeyDataLoader;
import unnamed.MainMomeyHandler;
import unnamed.MainMomeyListListener;
import unnamed.MainMomeyReceiver;
import unnamed.MainMomeyWebViewClient;
import unnamed.MenuHelper;
import unnamed.PayTask2;
import unnamed.PhoneSdks;
import unnamed.RechargeGoodsAdapter;
import unnamed.ResourceUtils;
import unnamed.WebViewInjector;

public class MainMomey extends BaseActivity{
    private TextView rechargeTitle;
    private TextView mealTitle;
    private RelativeLayout rechargeTab;
    private RelativeLayout mealTab;
    private Button infoButton;
    private ImageView titleIcon;
    private RechargeListView rechargeList;
    private ListView mealList;
    private WebView adView;
    private RechargeGoodsAdapter listAdapter;
    public ProcessBarExt progressBar;
    /**
     * True from onCreate until onDestroy; isPendingLoad reports it.
     */
    private boolean pendingLoad = true;
    /**
     * System.currentTimeMillis value when the last refresh started; 0 makes the first check pass.
     */
    public long lastRefreshTime = 0L;
    /**
     * 0 for the recharge tab, 1 for the meal tab.
     */
    public int currentTab = 0;
    /**
     * Busy flag for refreshIfStale, swapped between Boolean.TRUE and Boolean.FALSE.
     */
    public Object refreshing = Boolean.FALSE;
    private Handler handler = new MainMomeyHandler(this);
    public boolean webInitialized = false;
    DataLoadListener refreshCallback ;
    public MainMomeyReceiver rechargeReceiver ;

    /**
     * The refresh callback exists from construction, before onCreate and the first onResume.
     */
    public MainMomey()  
    {
    	refreshCallback = new MainMomeyDataLoader(this);
    }

    public static RechargeGoodsAdapter getListAdapter(MainMomey mainMomey)
    {
        return mainMomey.listAdapter;
    }
    
    /**
     * Sets the ad height from Dimens.toPixels(adInfo.height), keeping the existing params when
     * present. Any exception there, such as params of another layout type, is swallowed so the
     * WebView setup still runs. That setup runs once per activity, guarded by webInitialized.
     */
    public static void setupAdView(MainMomey mainMomey, AdInfo adInfo)
    {
        LinearLayout.LayoutParams layoutparams;

        try
        {
            if(mainMomey.adView.getLayoutParams() != null)
            {
                layoutparams = (LinearLayout.LayoutParams)mainMomey.adView.getLayoutParams();
            }else
            {
                layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutparams.height = Dimens.toPixels(adInfo.height);
            mainMomey.adView.setLayoutParams(layoutparams);
        }
        catch(Exception exception) { }

        if(!mainMomey.webInitialized)
        {
            mainMomey.webInitialized = true;
            WebSettings webSetting = mainMomey.adView.getSettings();
            String ua = HttpClient.getUserAgent();
            webSetting.setUserAgentString(ua);
            webSetting.setJavaScriptEnabled(true); //设置js可用
            webSetting.setSupportZoom(false);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setAllowFileAccess(true);
            // The injector is optional; injection is skipped when getSdk7 returns null.
            WebViewInjector webViewInjector = PhoneSdks.getSdk7();
            if(webViewInjector != null)
            {
                webViewInjector.inject(mainMomey.adView, mainMomey);
            }
            mainMomey.adView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            mainMomey.adView.getSettings().setSupportMultipleWindows(false);
            mainMomey.adView.setWebViewClient(new MainMomeyWebViewClient(mainMomey));
            mainMomey.adView.setWebChromeClient(new MainMomeyChromeClient(mainMomey));
        }
    }

    public static WebView getAdView(MainMomey mainMomey)
    {
        return mainMomey.adView;
    }
    
    public static RechargeListView getRechargeList(MainMomey mainMomey)
    {
        return mainMomey.rechargeList;
    }
    
    public static ListView getMealList(MainMomey mainMomey)
    {
        return mainMomey.mealList;
    }
    
    public static Handler getHandler(MainMomey mainMomey)
    {
        return mainMomey.handler;
    }
    
    public static boolean isPendingLoad(MainMomey mainMomey)
    {
        return mainMomey.pendingLoad;
    }
    
    public static void triggerRefresh(MainMomey mainMomey)
    {
        mainMomey.refreshIfStale();
    }
    
    /**
     * Returns at once while a refresh is marked running. A refresh starts only when more than
     * 3600000 ms (one hour) have passed; e.g. with lastRefreshTime 0 it always starts. On that
     * path this method leaves refreshing TRUE.
     */
    private void refreshIfStale()
    {
        synchronized(refreshing)
        {
            if(((Boolean)refreshing).booleanValue())
                return;
            refreshing = Boolean.TRUE;
        }
        if(System.currentTimeMillis() - lastRefreshTime > 3600000L)
        {
            lastRefreshTime = System.currentTimeMillis();
            PayTask2 payTask = new PayTask2();
            payTask.setCallback(refreshCallback);
            payTask.execute();
        } else
        {
            // Within the hour, the flag is cleared, the progress bar hidden and the current tab
            // re-shown.
            refreshing = Boolean.FALSE;
            progressBar.setVisibility(View.GONE);
            if(currentTab == 0)
                showRechargeTab();
            else
                showMealTab();
        }
    }
    
    /**
     * Queues adInfo as the message object, with what set to 4, on this activity's handler.
     */
    public final void postMessage(AdInfo adInfo)
    {
        Message message = handler.obtainMessage();
        message.what = 4;
        message.obj = adInfo;
        handler.sendMessage(message);
    }
    
    /**
     * On tab 0 already, only the list visibility is reapplied; otherwise the tab also switches and
     * its backgrounds and title colours are swapped. Lists change only while the progress bar is
     * GONE, so during loading their visibility is left as it is.
     */
    public final void showRechargeTab()
    {
        if(currentTab == 0)
        {
            if(progressBar.getVisibility() == View.GONE)
            {
                rechargeList.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
                mealList.setVisibility(View.GONE);
            }
        } else
        {
            currentTab = 0;
            rechargeTab.setBackgroundResource(R.drawable.title_card_left_s);
            mealTab.setBackgroundResource(R.drawable.title_card_right);
            if(progressBar.getVisibility() == View.GONE)
            {
                rechargeList.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
                mealList.setVisibility(View.GONE);
            }
            rechargeTitle.setTextColor(ResourceUtils.getColor(R.color.all_ui_default_title_bg));
            mealTitle.setTextColor(Color.WHITE);
        }
    }
    
    /**
     * Mirror of showRechargeTab for tab 1: the meal list is shown, and the recharge list and ad
     * view are hidden.
     */
    public final void showMealTab()
    {
        if(currentTab == 1)
        {
            if(progressBar.getVisibility() == View.GONE)
            {
                rechargeList.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                mealList.setVisibility(View.VISIBLE);
            }
        } else
        {
            currentTab = 1;
            rechargeTab.setBackgroundResource(R.drawable.title_card_left);
            mealTab.setBackgroundResource(R.drawable.title_card_right_s);
            if(progressBar.getVisibility() == View.GONE)
            {
                rechargeList.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                mealList.setVisibility(View.VISIBLE);
            }
            mealTitle.setTextColor(ResourceUtils.getColor(R.color.all_ui_default_title_bg));
            rechargeTitle.setTextColor(Color.WHITE);
        }
    }

    public void onCreate(Bundle icicle)
    {
        super.initActivity(icicle, true);
        setContentView(R.layout.ui_tab_money);
        pendingLoad = true;
        rechargeTitle = (TextView)findViewById(R.id.ui_main_money_rechare_text);
        mealTitle = (TextView)findViewById(R.id.ui_main_money_meal_text);
        rechargeTab = (RelativeLayout)findViewById(R.id.ui_main_money_rechare);
        mealTab = (RelativeLayout)findViewById(R.id.ui_main_money_meal);
        rechargeList = (RechargeListView)findViewById(R.id.ui_main_money_recharelist);
        titleIcon = (ImageView)findViewById(R.id.view_title_button_ico);
        infoButton = (Button)findViewById(R.id.ui_main_money_info);
        progressBar = (ProcessBarExt)findViewById(R.id.ui_main_money_refresh);
        adView = (WebView)findViewById(R.id.ui_main_money_ad_view);
        mealList = (ListView)findViewById(R.id.ui_main_money_listview);
        listAdapter = new RechargeGoodsAdapter(this, mealList);
        mealList.setAdapter(listAdapter);
    	// The action listener is set on the adapter after the adapter is attached to the meal
    	// list.
    	listAdapter.listener = new MainMomeyActionListener(this);

        rechargeList.goodsListener = new MainMomeyListListener(this);
        MainMomeyClickListener mainMomeyClickListener = new MainMomeyClickListener(this);
        rechargeTab.setOnClickListener(mainMomeyClickListener);
        mealTab.setOnClickListener(mainMomeyClickListener);
        titleIcon.setOnClickListener(mainMomeyClickListener);
        infoButton.setOnClickListener(mainMomeyClickListener);
        
      //注册广播
        try{
        	rechargeReceiver = new MainMomeyReceiver(this);
        	IntentFilter myIntentFilter = new IntentFilter();
        	myIntentFilter.addAction(BRExt.g);
        	//注册广播        
        	registerReceiver(rechargeReceiver, myIntentFilter);
        }catch(Exception e){
        }

        // A "source" extra of "toMeal" opens the meal tab; since currentTab is still 0,
        // showMealTab takes the switching branch.
        String source = getIntent().getStringExtra("source");
        if ("toMeal".equals(source)){
        	showMealTab();
        }
        
    }

    protected void onDestroy()
    {
        // Cleared first, so isPendingLoad is false before the receiver is unregistered.
        pendingLoad = false;
    	try{
    		if (rechargeReceiver != null){
    			this.unregisterReceiver(rechargeReceiver);
    		}
    	}catch(Exception e){}
    	
        super.onDestroy(); 
    }

    /**
     * Back calls MenuHelper.launchHome instead of finishing, and Menu is consumed; other keys go
     * to BaseActivity.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        boolean result = true;
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            MenuHelper.launchHome();
            break;
        case KeyEvent.KEYCODE_MENU:
            break;
        default:
            result = super.onKeyDown(keyCode, keyevent);
            break;
        }
        return result;
    }

    /**
     * Runs on every resume, including the first one after onCreate, before super.onResume.
     */
    protected void onResume()
    {
        refreshIfStale();
        super.onResume();
    }
	 

}
