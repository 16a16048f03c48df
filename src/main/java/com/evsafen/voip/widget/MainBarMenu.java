/*
 * Bottom tab bar with three tabs, numbered 0 for contacts, 1 for call and 2 for charge.
 * inflateLayout must run before any other instance method, because it inflates the bar and looks
 * up every button, label, container and badge; each tab container gets its own click listener.
 * updateTabState clears the highlight on the old tab, highlights the new one and redraws the dial
 * button through updateDialButton, whose image depends on active and _dialUp. switchTab either
 * restyles the bar in place when active, or sends the switch to the main screen's bar (starting
 * MainTabUI if there is none) and then pops the activity stack. The "new" badges follow MarkerUtil
 * flags through refreshNewBadges and hideNewBadge.
 */
package com.evsafen.voip.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.MainTabUI;

import unnamed.Dimens;
import unnamed.AppConfig;
import unnamed.CallTabClickListener;
import unnamed.ContactTabClickListener;
import unnamed.ChargeTabClickListener;
import unnamed.ActionCallback;
import unnamed.AppContext;
import unnamed.ActivityStack;
import unnamed.ConfigManager;
import unnamed.MarkerUtil;
import unnamed.NoneMarker;
import unnamed.ActivityUtils;

//主界面Tab
public class MainBarMenu extends LinearLayout {

	//拨号键
	private Button callButton = null;

	//联系人
	private Button contactButton = null;

	//话费充值
	private Button moneyButton = null;

	private TextView callText = null;

	private TextView contactText = null;

	private TextView moneyText = null;

	private RelativeLayout callContainer = null;

	private RelativeLayout contactContainer = null;

	private RelativeLayout chargeContainer = null;

	/**
	 * Per-tab "new" badges, shown or hidden to match MarkerUtil flags.
	 */
	private ImageView callNewBadge = null;

	private ImageView contactNewBadge = null;

	private ImageView chargeNewBadge = null;

	private Activity activity = null;

	private RelativeLayout callTabLayout;

	private RelativeLayout contactTabLayout;

	private RelativeLayout chargeTabLayout;

	/**
	 * Looked up with the same id as chargeContainer, so hiding it hides the whole clickable charge
	 * tab.
	 */
	private RelativeLayout moneyLayout;

	public ActionCallback listener = null;

	//当前选中的页签
	public int currentTab = -1;

	//主体是否活动
	public boolean active = false;

	//页签切换监听器
	public ActionCallback tabListener = null;

	/**
	 * Follows the config flag; it stays true when no config is available.
	 */
	public boolean showMoney = true;

	/**
	 * Chooses between the two dial images while the call tab is selected on an active bar.
	 */
	boolean _dialUp = true;

	/**
	 * Replaced by the context passed to inflateLayout.
	 */
	public Context context;

	public MainBarMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MainBarMenu(Context context) {
		super(context);
		this.context = context;
	}

	//获取底部bar的高度
	public static int getBarHeight() {
		//HVGA
		if (Dimens.screenHeight <= 480) {
			// Height grows in steps with screen height: at most 480 gives 52dp, at most 800 gives
			// 55dp, below 1024 gives 59dp, and anything else gives 65dp. For example, an
			// 854px-tall screen gets 59dp.
			return Dimens.dpToPx(52);
			//WVGA
		} else if (Dimens.screenHeight <= 800) {
			return Dimens.dpToPx(55);
		} else if (Dimens.screenHeight < 1024) {
			return Dimens.dpToPx(59);
		} else if (Dimens.screenHeight >= 1024) {
			return Dimens.dpToPx(65);
		}
		return Dimens.dpToPx(65);
	}

	//更新底部按钮状态
	public final void updateTabState(int newTab) {

		// First removes the highlight from the tab selected so far. The initial -1 matches no
		// case, so nothing is reset on the first call. Leaving the call tab restores the plain
		// dial image.
		switch (this.currentTab) {
			case 0: {
				this.contactButton.setBackgroundResource(R.drawable.widgettview_tabbar_contact);
				ActivityUtils.setTextColor(this.contactText, R.color.tabbar_text, context);
				this.contactContainer.setBackgroundResource(0);
				break;
			}
			case 1: {
				this.callText.setText(R.string.tabhost_call);
				this.updateDialButton(true);
				ActivityUtils.setTextColor(this.callText, R.color.tabbar_text, context);
				this.callContainer.setBackgroundResource(0);
				break;
			}
			case 2:
				this.moneyButton.setBackgroundResource(R.drawable.widgettview_tabbar_money);
				ActivityUtils.setTextColor(this.moneyText, R.color.tabbar_text, context);
				this.chargeContainer.setBackgroundResource(0);
				break;
			default:
				break;
		}

		// A newTab outside 0..2 leaves currentTab unchanged, even though the old tab has already
		// lost its highlight.
		if (newTab == 0) {
			this.currentTab = 0;
			this.contactButton.setBackgroundResource(R.drawable.widgettview_tabbar_contact_sel);
			ActivityUtils.setTextColor(this.contactText, R.color.tabbar_text_sel, context);
		} else if (newTab == 1) {
			this.currentTab = 1;
			this.callText.setText(R.string.tabhost_call);
			ActivityUtils.setTextColor(this.callText, R.color.tabbar_text_sel, context);
		} else if (newTab == 2) {
			this.currentTab = 2;

			this.moneyButton.setBackgroundResource(R.drawable.widgettview_tabbar_money_sel);
			ActivityUtils.setTextColor(this.moneyText, R.color.tabbar_text_sel, context);
		}
		// The pressed and up dial images appear only when the call tab becomes the target; any
		// other tab gets the plain call image.
		this.updateDialButton(newTab != 1);
	}

	//初始化底部Bar的布局
	public final void inflateLayout(Context _context) {
		this.activity = null;
		context = _context;
		LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated views to this layout, so the findViewById calls below find them as
		// descendants.
		inflater.inflate(R.layout.widgetview_tabhost, this, true);
		//设置总布局的高
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.findViewById(R.id.widgettview_tabbuttombar_layout_root).getLayoutParams();
		// Fixes the bar height from getBarHeight; if the root has no params, its XML height stays.
		if (layoutParams != null) {
			layoutParams.height = MainBarMenu.getBarHeight();
		}
		this.callButton = (Button) this.findViewById(R.id.widgettview_tabbuttombar_bottom_call);
		this.contactButton = (Button) this.findViewById(R.id.widgettview_tabbuttombar_bottom_contact);
		this.moneyButton = (Button) this.findViewById(R.id.widgettview_tabbuttombar_bottom_charge);
		this.callText = (TextView) this.findViewById(R.id.widgettview_tabbuttombar_text_call);
		this.contactText = (TextView) this.findViewById(R.id.widgettview_tabbuttombar_text_contact);
		this.moneyText = (TextView) this.findViewById(R.id.widgettview_tabbuttombar_text_charge);
		this.callContainer = (RelativeLayout) this.findViewById(R.id.widgettview_tabbuttombar_call);
		this.contactContainer = (RelativeLayout) this.findViewById(R.id.widgettview_tabbuttombar_contact);
		this.chargeContainer = (RelativeLayout) this.findViewById(R.id.widgettview_tabbuttombar_charge);
		this.callTabLayout = (RelativeLayout) this.findViewById(R.id.widgettview_tabbuttombar_call_tab);
		this.contactTabLayout = (RelativeLayout) this.findViewById(R.id.widgettview_tabbuttombar_contact_tab);
		this.chargeTabLayout = (RelativeLayout) this.findViewById(R.id.widgettview_tabbuttombar_charge_tab);
		this.moneyLayout = (RelativeLayout) this.findViewById(R.id.widgettview_tabbuttombar_charge);

		this.callNewBadge = (ImageView) this.findViewById(R.id.widgettview_tabbuttombar_bottom_call_new);
		this.contactNewBadge = (ImageView) this.findViewById(R.id.widgettview_tabbuttombar_bottom_contact_new);
		this.chargeNewBadge = (ImageView) this.findViewById(R.id.widgettview_tabbuttombar_bottom_charge_new);

		//注册各个按钮事件监听
		this.callContainer.setOnClickListener(new CallTabClickListener(this));
		this.contactContainer.setOnClickListener(new ContactTabClickListener(this));
		this.chargeContainer.setOnClickListener(new ChargeTabClickListener(this));

	}

	//隐藏栏标识
	public final void hideNewBadge(NoneMarker tabType) {
		MainBarMenu tabhost = this;
		// The instanceof test is false only for null, so a null tabType skips the loop without a
		// switch on null.
		while (tabType instanceof NoneMarker) {
			switch (tabType) {
				case TarDial: {
					//隐藏拨号Tab栏的New标志
					if (tabhost.callNewBadge.getVisibility() != View.GONE) {
						tabhost.callNewBadge.setVisibility(View.GONE);
					} else {
						return;
					}
					break;
				}
				case TarContact: {
					//隐藏联系人Tab栏的New标志
					if (tabhost.contactNewBadge.getVisibility() != View.GONE) {
						tabhost.contactNewBadge.setVisibility(View.GONE);
					} else {
						return;
					}
					break;
				}
				case TarMoney: {
					//隐藏充值Tab栏的New标志
					if (tabhost.chargeNewBadge.getVisibility() != View.GONE) {
						tabhost.chargeNewBadge.setVisibility(View.GONE);
					} else {
						return;
					}
					break;
				}
				default: {
					return;
				}
			}
			// An active bar clears the stored marker and stops.
			if (tabhost.active) {
				MarkerUtil.setMarked(tabType, false);
				break;
			}
			// An inactive bar repeats the pass on the main screen's bar, so that bar's badge is
			// hidden too before the marker is cleared.
			if (AppContext.mainTab != null && AppContext.mainTab.bottomBar != null) {
				tabhost = AppContext.mainTab.bottomBar;
				continue;
			}
			// With no main screen bar, the marker is cleared directly.
			MarkerUtil.setMarked(tabType, false);
			break;
		}
	}

	public final void setDialPressed(boolean dialUp) {
		this._dialUp = dialUp;
		// Passes false, meaning the target is the dial page, so the active bar shows the image
		// chosen by the new flag.
		this.updateDialButton(false);
	}

	//根据配置刷新充值tab的显示
	public final void refreshMoneyTab() {
		// When no config comes back, showMoney is reset to true but the tab's visibility is left
		// as it was.
		AppConfig config = ConfigManager.getConfig(null, true);
		if (config != null) {
			if (config.m_showMoney) {
				this.moneyLayout.setVisibility(View.VISIBLE);
			} else {
				this.moneyLayout.setVisibility(View.GONE);
			}
			this.showMoney = config.m_showMoney;
		} else {
			this.showMoney = true;
		}
	}

	//switchDial 是否目标类型不是拨号页
	public final void updateDialButton(boolean switchDial) {
		int buttonBackgroundId = 0;
		// Active bar with the dial page as target: _dialUp gives dial_down, otherwise dial_up_sel.
		// Every other case gives dial_call.
		if (this.active && !switchDial) {
			if (this._dialUp) {
				buttonBackgroundId = R.drawable.widgettview_tabbar_dial_down;
			} else {
				buttonBackgroundId = R.drawable.widgettview_tabbar_dial_up_sel;
			}
		} else {
			buttonBackgroundId = R.drawable.widgettview_tabbar_dial_call;
		}
		this.callButton.setBackgroundResource(buttonBackgroundId);
	}

	//切换选择栏，主体不活动时跳转到主界面
	public final boolean switchTab(int toVal) {
		// Reselecting the current tab on an active bar does nothing and returns false; an inactive
		// bar always switches.
		if (this.currentTab != toVal || !this.active) {
			if (this.tabListener != null) {
				// The local listener is told the target index before either path runs.
				this.tabListener.onAction(toVal, null);
			}
			final boolean switchTabLayout;
			if (this.active) {
				switchTabLayout = true;
			} else {
				switchTabLayout = false;
				// With no main screen yet, MainTabUI is started in a new task and the target tab
				// is passed as the "index" extra.
				if (AppContext.mainTab == null) {
					Intent intent = new Intent();
					intent.setClass(AppContext.context, MainTabUI.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("index", toVal);
					AppContext.context.startActivity(intent);
				} else if (AppContext.mainTab != null && AppContext.mainTab.bottomBar != null) {
					AppContext.mainTab.bottomBar.updateTabState(toVal);
					if (AppContext.mainTab.bottomBar.tabListener != null) {
						AppContext.mainTab.bottomBar.tabListener.onAction(toVal, null);
					}
				}
			}

			if (!switchTabLayout) {

				// Inactive path: finishes this bar's activity if one is set, then clears the stack
				// with popAll(false). getInstance's result is not used because pop and popAll are
				// called statically.
				if (this.activity != null) {
					ActivityStack.getInstance();
					ActivityStack.pop(this.activity);
					this.activity.finish();
				}
				ActivityStack.getInstance();
				ActivityStack.popAll(false);
			} else {
				// An active bar only restyles itself in place.
				this.updateTabState(toVal);
			}
			return true;
		}
		return false;
	}

	//查询该标识是否被标记
	public final void refreshNewBadges() {
		// Each badge is visible exactly when its tab's marker is set.
		if (MarkerUtil.isMarked(NoneMarker.TarDial)) {
			this.callNewBadge.setVisibility(View.VISIBLE);
		} else {
			this.callNewBadge.setVisibility(View.GONE);

		}
		//contactNewBadge
		if (MarkerUtil.isMarked(NoneMarker.TarContact)) {
			this.contactNewBadge.setVisibility(View.VISIBLE);
		} else {
			this.contactNewBadge.setVisibility(View.GONE);
		}
		//new badge of money tab
		if (MarkerUtil.isMarked(NoneMarker.TarMoney)) {
			this.chargeNewBadge.setVisibility(View.VISIBLE);
		} else {
			this.chargeNewBadge.setVisibility(View.GONE);
		}
	}
}
