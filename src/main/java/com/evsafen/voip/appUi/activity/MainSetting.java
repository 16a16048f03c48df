/*
 * Runs the settings screen, which has a balance line, a tip that leads to recharging, and a list
 * of twelve rows. onCreate builds the rows from TITLES and numbers them from 1. The list passes a
 * tapped row's index to onAction, which handles rows 9-12 itself and sends every other index to
 * MainSettingActionListener. The balance text is filled in at once from ServiceController, and
 * then a request with code 5020 goes to the app's service. The receiver that hears the answer is
 * registered first and is unregistered in onDestroy.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.layout.RoundListView;
import com.lovecall.packet.R;

import java.util.ArrayList;

import unnamed.ActionCallback;
import unnamed.ActivityUtils;
import unnamed.ContactIntents;
import unnamed.LoadingDialog;
import unnamed.MainSettingActionListener;
import unnamed.MainSettingClickListener;
import unnamed.MainSettingExitListener;
import unnamed.MainSettingReceiver;
import unnamed.Navigator;
import unnamed.PageType;
import unnamed.RoundItem;
import unnamed.ServiceController;
import unnamed.UiAction;
import unnamed.UiNavigator;
import unnamed.UpdateController;

/**
 * The settings screen: the balance with its recharge button, and the list of settings. Rows 1-8
 * go to MainSettingActionListener; the call settings, area code, update check and feedback rows
 * are handled here. The balance comes back as broadcast 5016 to MainSettingReceiver.
 */
public class MainSetting extends BaseActivity implements ActionCallback
{
	/**
	 * Row indexes that onAction handles itself; each is its title's place in TITLES plus one, so
	 * ROW_DIALSET 9 is TITLES[8], the dial-settings title.
	 */
	public static final int ROW_DIALSET = 9;
	public static final int ROW_AREACODE = 10;
	public static final int ROW_UPDATE = 11;
	public static final int ROW_FEEDBACK = 12;

	/** The rows' titles; a row's index is its place from 1 (1-8, then the ROW_ constants). */
	static final int[] TITLES = {R.string.setting_item_adwall, R.string.setting_item_balance, R.string.setting_item_tariff,
			R.string.setting_item_bind, R.string.setting_item_invite, R.string.setting_item_rate, R.string.setting_item_profile,
			R.string.setting_item_account, R.string.setting_item_dialset, R.string.setting_item_areacode,
			R.string.setting_item_update, R.string.setting_item_feedback};

	public RoundListView list;

	TextView balanceView;

	TextView tipsView;

	/**
	 * Handles every row that onAction does not handle itself; other classes get it through
	 * getActionCallback.
	 */
	ActionCallback actionCallback;

	MainSettingReceiver receiver;

	public UpdateController updateController;

	public void onCreate(Bundle savedInstanceState)
	{
		initActivity(savedInstanceState, false);
		setContentView(R.layout.ui_main_setting);
		actionCallback = new MainSettingActionListener(this);
		MainSettingClickListener clickListener = new MainSettingClickListener(this);
		findViewById(R.id.view_title_back_button).setOnClickListener(clickListener);
		findViewById(R.id.view_title_button_ico).setOnClickListener(clickListener);
		findViewById(R.id.setting_user_query_accout_money_go).setOnClickListener(clickListener);
		balanceView = (TextView) findViewById(R.id.setting_user_balance);
		tipsView = (TextView) findViewById(R.id.setting_user_tips);
		// Final so the anonymous click listener below can capture it; tapping the tip fires it
		// with action 0.
		final MainSettingExitListener exitListener = new MainSettingExitListener(this);
		tipsView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				exitListener.onAction(0, null);
			}
		});
		list = (RoundListView) findViewById(R.id.setting_list);
		// Makes a tapped row reach onAction with that row's index.
		list.itemListener = this;
		ArrayList<RoundItem> items = new ArrayList<RoundItem>();
		for(int i = 0; i < TITLES.length; i++)
		{
			RoundItem item = new RoundItem();
			// Numbering starts at 1: i = 0 gives the ad-wall row index 1, and i = 11 gives 12,
			// which is ROW_FEEDBACK.
			item.index = i + 1;
			item.title = getString(TITLES[i]);
			items.add(item);
		}
		list.setItems(items);
		receiver = new MainSettingReceiver(this);
		// Registered before the request below is sent, so the service's answer has a listener when
		// it arrives.
		registerReceiver(receiver, new IntentFilter(BRExt.ACTION_MAIN_SETTING));
		// Shows the balance known now, until the service answers.
		refreshBalance(this);
		// The app's service fetches the balance and answers with 5016.
		BRExt.send(this, new Intent(BRExt.ACTION_SERVICE_REQUEST).putExtra("nofince", 5020));
		// Kept in a field so that ROW_UPDATE can later call checkUpdate on the same controller.
		updateController = new UpdateController(this);
		updateController.loadInfo();
	}

	protected void onDestroy()
	{
		// Pairs with the registration in onCreate, because the receiver holds a reference to this
		// screen.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** A row of the list was tapped. */
	public void onAction(int index, Object view)
	{
		switch(index)
		{
		case ROW_DIALSET:
			UiNavigator.dispatchAction(this, UiAction.ui_dialset, null, null);
			break;
		case ROW_AREACODE:
			// Opens UiProperty with type TYPE_AREA_CODE (3), which builds the area-code page.
			Navigator.go(PageType.AProperty, this, ContactIntents.createIntent(UiProperty.TYPE_AREA_CODE));
			break;
		case ROW_UPDATE:
			updateController.checkUpdate();
			break;
		case ROW_FEEDBACK:
			UiNavigator.dispatchAction(this, UiAction.ui_feedback, null, null);
			break;
		// Rows 1-8, and any index not matched above, go to the listener.
		default:
			actionCallback.onAction(index, view);
		}
	}

	public static void refreshBalance(MainSetting setting)
	{
		// Formats the current money text into the setting_balance string.
		setting.balanceView.setText(setting.getString(R.string.setting_balance, ServiceController.getMoneyText()));
	}

	/** The balance expired: a tip that leads to recharging. */
	public static void showTips(MainSetting setting)
	{
		// Only shows the tip; nothing in this class hides it again.
		setting.tipsView.setVisibility(View.VISIBLE);
	}

	public static ActionCallback getActionCallback(MainSetting setting)
	{
		return setting.actionCallback;
	}

	/** The loading box (getDialog() is the same box, showing the download's progress). */
	public LoadingDialog showLoading(boolean cancelable)
	{
		return getDialog(Boolean.valueOf(cancelable));
	}

	public void dismissLoading()
	{
		// Closes the same shared box that showLoading returns.
		getDialog(Boolean.FALSE).close();
	}

	public void showToast(String text)
	{
		ActivityUtils.showToast(this, text);
	}
}
