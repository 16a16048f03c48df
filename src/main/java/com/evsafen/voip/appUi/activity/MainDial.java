/*
 * Runs the dial tab: digits typed on the custom keypad or pasted from the clipboard build a
 * number, contacts matching it are listed, and calls are placed to typed, speed-dial or call-log
 * numbers. inputText mirrors the text of inputEdit, and each edit path calls updateHint, which
 * calls updateListVisibility to pick the call log, the match list or the empty tip, and starts or
 * stops the ad rotation. The call-record list is the same object held by ContactCache;
 * loadRecords, prependRecords, removeRecord and setRecordName change it in place. onCreate
 * registers a dial-status receiver and a call-log observer, and onDestroy unregisters both. Static
 * methods that take the activity give outside listener objects access to its private fields and
 * steps.
 */
package com.evsafen.voip.appUi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.DKB_Input;
import com.evsafen.voip.widget.DKB_Tip;
import com.evsafen.voip.widget.ProcessBarExt;
import com.evsafen.voip.widget.TipsView;
import com.evsafen.voip.widget.layout.BounceListView;
import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import unnamed.DialRefreshTask;
import unnamed.NumberTipCallback;
import unnamed.InputLongClickListener;
import unnamed.DialDataListener;
import unnamed.DialLoadListener;
import unnamed.AccountCallback;
import unnamed.MatchItemCallback;
import unnamed.SpeedDialButtonListener;
import unnamed.DialHandler;
import unnamed.ListDialogListener;
import unnamed.ExpiredTipListener;
import unnamed.DialClickListener;
import unnamed.MainPanelListener;
import unnamed.DialKeyListener;
import unnamed.CallLogListListener;
import unnamed.DialScrollListener;
import unnamed.ContactObserver;
import unnamed.DialEventReceiver;
import unnamed.Navigator;
import unnamed.ContactIntents;
import unnamed.PageType;
import unnamed.AdItem;
import unnamed.FashCallInfo;
import unnamed.MatchListAdapter;
import unnamed.CallLogAdapter;
import unnamed.PendingRequest;
import unnamed.ActionDialog;
import unnamed.DataLoadListener;
import unnamed.PayTask2;
import unnamed.CallbackResult;
import unnamed.ActionCallback;
import unnamed.ResourceUtils;
import unnamed.EditTouchListener;
import unnamed.NumberChecker;
import unnamed.DialogButton;
import unnamed.DialogStyle;
import unnamed.Logger;
import unnamed.AreaCodeUtils;
import unnamed.AreaInfo;
import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.PrefsHelper;
import unnamed.AppContext;
import unnamed.AccountStatus;
import unnamed.PhoneUtils;
import unnamed.ContactCache;
import unnamed.CallRecordDao;
import unnamed.DialRecord;
import unnamed.ServiceController;
import unnamed.CallHelper;
import unnamed.MenuHelper;

/**
 * Holds all dial-screen state in fields, so every callback and listener created here reads and
 * writes the same instance.
 */
public class MainDial extends BaseActivity
{
    /**
     * One adapter serves both the visible match list and the hidden input, built over the contact
     * list held by ContactCache.
     */
    private MatchListAdapter adapter;// 匹配的结果列表
    /**
     * Its text is set to inputText after every edit, and its threshold of 1 lets a single
     * character start filtering through the shared adapter.
     */
    private AutoCompleteTextView hiddenInput;// 隐藏的辅助匹配输入框
    DKB_Tip numberTip; // dkb键盘上定义的扩展的显示区域
    DKB_Input numberPanel;// 自定义的键盘输入

    private BounceListView matchList;// 号码匹配列表
    private BounceListView callLogList;// 拨打历史列表
    RelativeLayout inputContainer;
    private EditText inputEdit;// 输入的文本内容，软键盘输入的内容就存在在这里
    private TextView inputEditArea;// 显示拨出号码的归属地信息
    private ProcessBarExt loadTip;// 加载进度条的显示
    private AdSwitchGallery adGallery;// 广告切换类

    public CallLogAdapter callLogAdapter;// 拨号的记录列表适配类
    private TextView moneyShow;// 显示我的话费
    private TextView freeTimeText;// 显示免费通话的时间
    private TextView freeTimeLabel;// 显示 免费通话："字"
    private ImageView titleButtonIcon;// 标题栏按钮图标


    /**
     * Must never be null, because its length() is read on resume, in updateHint and in the panel
     * switches; appendInput, onDeleteButton, setInputText and clearInput keep it equal to
     * inputEdit's text.
     */
    public String inputText = "";// 拨号盘输入框中的内容
    /**
     * Set in loadRecords, which returns early while this is true.
     */
    public boolean loading = false;// 判断加载状态(true 正在加载中，false,加载完成)
    /**
     * When true, updateListVisibility shows the empty tip even if call records exist; hideCloseTip
     * is the only method here that sets it back to false.
     */
    public boolean closeTipShown = false;// 空列表提示的关闭按钮是否显示
    /**
     * Compared with System.currentTimeMillis() in updateFreeTimer, so any value of zero or below,
     * including the initial -1, means there is no free-call period.
     */
    public long freeTimeEnd = -1;// 免费通话的结束时间 
    /**
     * Holds DialRecord elements; new records are inserted at index 0 by prependRecords.
     */
    public ArrayList recordList;// 所有通话记录的值列表

    /**
     * lastCheckTime and lastLoadTime start at 0 and are read and written only through the static
     * getters and setters below.
     */
    private long lastCheckTime = 0;
    private long lastLoadTime = 0;

    private ImageView emptyTipClose;// 没有通话记录时的关闭提示点
    private LinearLayout emptyTipLayout;// 没有通话记录时的提示文本
    public LinearLayout panelLayout;// 主要的拨号盘布局界面
    private DialEventReceiver statusReceiver;// 拨号的事件状态接收器
    private RelativeLayout titleLayout;// 标题栏
    private TipsView tipsView;// 账号是否可用的提示

    /**
     * Exposed to outside code through getRecordDao.
     */
    private CallRecordDao recordDao = null;// 通话记录数据帮助类
    /**
     * Registered on the call-log URI in onCreate and unregistered in onDestroy.
     */
    private ContactObserver callLogObserver = null;// 数据变化监听器

    /**
     * onCreate函数主要初始化  (1)拨打状态接收器 (2)通讯录信息列表帮助类 (3)拨号盘和历史记录  
     * (4)历史记录列表的适配器 (5)广告列表
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base activity's setup runs before the layout is set, and every findViewById below
        // depends on setContentView having run first.
        super.initActivity(savedInstanceState, true);
        setContentView(R.layout.ui_tab_dial);

        // 创建拨打状态广播接收器
        statusReceiver = new DialEventReceiver(this);
        // The receiver listens only for the dial-status action; onDestroy must unregister it, or
        // the activity would still be registered after it is destroyed.
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(BRExt.ACTION_DIAL_STATUS);
        registerReceiver(statusReceiver, ifilter);

        // 是否显示空列表提示的关闭按钮
        closeTipShown = CallHelper.isSfInputSet();
        
        // 通讯录信息列表帮助类初始化
        recordDao = new CallRecordDao();
        // Only the reference is assigned, so removals and insertions done by this activity change
        // the list that ContactCache holds.
        recordList = ContactCache.getInstance().callRecords;
        
        // Adds an extra menu entry to the base list dialog, which the MENU key opens in onKeyDown.
        MenuHelper.addFashCallMenuItem(getListDialog(), new ListDialogListener(this));

        // 获取组件状态
        numberTip = (DKB_Tip) findViewById(R.id.dial_panel_number_tip);
        panelLayout = (LinearLayout) findViewById(R.id.dial_panel_layout_main);
        inputContainer = (RelativeLayout) findViewById(R.id.view_title_intput_layou);

        // 历史记录为空或加载时
        emptyTipLayout = (LinearLayout) findViewById(R.id.dial_empty_tip_layout);
        adGallery = (AdSwitchGallery) findViewById(R.id.dial_empty_tip_ad);
        emptyTipClose = (ImageView) findViewById(R.id.dial_empty_tip_close);
        // The close button is shown, and its click listener is attached further down, only when
        // the stored flag was set at creation.
        if (closeTipShown)
            emptyTipClose.setVisibility(View.VISIBLE);

        titleLayout = (RelativeLayout) findViewById(R.id.view_title_layout);

        // 滚动加载
        loadTip = (ProcessBarExt) findViewById(R.id.dial_show_load_tip);
        loadTip.setLoadingText(R.string.dial_datalist_load);

        // 账户不可用提示
        tipsView = (TipsView) findViewById(R.id.dial_user_accout_enable);

        // 号码输入框
        inputEdit = (EditText) findViewById(R.id.view_title_input_edit);
        inputEditArea = (TextView) findViewById(R.id.view_title_input_edit_area);
        EditText edittext = inputEdit;
        // Build.VERSION.SDK is a string and is parsed here; on API 10 or lower, TYPE_NULL keeps
        // the system soft keyboard from opening, so digits come only from the custom keypad.
        if (Integer.valueOf(Build.VERSION.SDK) <= Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            // 低版本
            edittext.setInputType(InputType.TYPE_NULL);
        }
        else
        {
            edittext.setOnTouchListener(new EditTouchListener(edittext));
        }
        // 话费和可用时间栏
        moneyShow = (TextView) findViewById(R.id.main_dial_money_show);
        freeTimeText = (TextView) findViewById(R.id.main_dial_freetime_text);
        freeTimeLabel = (TextView) findViewById(R.id.main_dial_freetime_lab);
        titleButtonIcon = (ImageView) findViewById(R.id.view_title_button_ico);

        // 拨号盘
        numberPanel = (DKB_Input) findViewById(R.id.dial_panel_number);

        // 滚动拨打列表
        callLogList = (BounceListView) findViewById(R.id.dialoldcalllist);

        // 匹配拨号列表
        matchList = (BounceListView) findViewById(R.id.dialpipeilist);
        // The adapter keeps a back-reference to its list view through listView, set right after it
        // is attached.
        adapter = new MatchListAdapter(this, ContactCache.getInstance().contacts);
        matchList.setAdapter(adapter);
        adapter.listView = matchList;

        // 隐藏的辅助匹配输入框
        hiddenInput = new AutoCompleteTextView(this);
        hiddenInput.setVisibility(View.GONE);
        hiddenInput.setThreshold(1);
        hiddenInput.setAdapter(adapter);

        // 账户信息查询
        updateMoney(true, null);

        // 点击事件
        DialClickListener clickListener = new DialClickListener(this);
        findViewById(R.id.main_dial_freeTime_layout).setOnClickListener(clickListener);
        titleButtonIcon.setOnClickListener(clickListener);
        moneyShow.setOnClickListener(clickListener);
        // The long-click listener is a field, and field initializers run when the object is
        // constructed, so it already exists at this point.
        inputEdit.setOnLongClickListener(inputLongClickListener);
        if (closeTipShown)
            emptyTipClose.setOnClickListener(clickListener);

        // 辅助拨号
        MainPanelListener panelListener = new MainPanelListener(this);
        // Replaces the bottom-bar listener on the shared main tab; AppContext.mainTab must already
        // exist here, or this line throws.
        AppContext.mainTab.bottomBar.listener = panelListener;
        numberTip.listener = tipListener;

        // The first load passes false, so it starts even though callLogAdapter has not been set
        // yet.
        loadRecords(false);

        // 监听键盘
        numberPanel.listener = new DialKeyListener(this);

        // 拨号匹配(回调监听)
        adapter.callback = adapterListener;

        // 通话记录列表监听
        callLogList.itemListener = new CallLogListListener(this);

        // 滚动监听
        DialScrollListener scrollListener = new DialScrollListener(this);
        // One scroll listener instance is shared by both lists.
        callLogList.setOnScrollListener(scrollListener);
        matchList.setOnScrollListener(scrollListener);

        // 通话记录数据变化监听
        callLogObserver = new ContactObserver(this, new Handler());
        // Passing true also reports changes to URIs below the call-log URI.
        getContentResolver().registerContentObserver(
                CallLog.Calls.CONTENT_URI, true, callLogObserver);

        // 创建三张广告图片
        ArrayList localArrayList = new ArrayList(3);
        AdItem adItem = new AdItem();
        adItem.imageRes = R.drawable.dial_ad_1;
        localArrayList.add(adItem);

        adItem = new AdItem();
        adItem.imageRes = R.drawable.dial_ad_2;
        localArrayList.add(adItem);

        adItem = new AdItem();
        adItem.imageRes = R.drawable.dial_ad_3;
        localArrayList.add(adItem);

        // 隐藏广告指示器
        AdSwitchGallery gallery = adGallery;
        // The indicator's visibility is derived from showIndicator, so the flag and the view stay
        // in agreement.
        gallery.showIndicator = false;
        gallery.indicator.setVisibility(gallery.showIndicator ? View.VISIBLE : View.GONE);

        // 添加广告图片
        AdSwitchGallery gallery1 = adGallery;
        // Clearing and refilling happen under the items lock, so galleryView.itemCount always
        // matches items.size() when read under that lock.
        synchronized (gallery1)
        {
            // Java monitors are reentrant, so taking the gallery's lock again inside its own
            // synchronized block does not block.
            synchronized (gallery1)
            {
                synchronized (gallery1.items)
                {
                    gallery1.items.clear();
                    gallery1.galleryView.itemCount = 0;
                }
            }
            synchronized (gallery1)
            {
                synchronized (gallery1.items)
                {
                    gallery1.items.addAll(localArrayList);
                    gallery1.galleryView.itemCount = gallery1.items.size();
                    // The two handler messages are sent only after itemCount has been updated,
                    // while the items lock is still held.
                    gallery1.handler.sendEmptyMessage(0);
                    gallery1.handler.sendEmptyMessage(2);
                }
            }
        }
    }


    /**
     * The panel is chosen before super.onResume, using the input that survived the pause: mode 2
     * if any digits are present, otherwise mode 1.
     */
    @Override
    protected void onResume()
    {
        /**
         *  恢复时输入框文本长度大于0时切换号码盘为输入状态
         */
        if (this.inputText.length() > 0)
            switchPanel(2);
        else
            switchPanel(1);

        super.onResume();

        // 500毫秒后执行刷新任务
        this.timerHandler.postDelayed(this.freeTimerTask, 500L);
    }


    @Override
    protected void onDestroy()
    {
        // Each unregistration has its own try block, so a failure on the receiver does not skip
        // the observer; the receiver is set to null so a repeated call skips it.
        try
        {
            // 销毁拨号状态接受类
            if (this.statusReceiver != null)
            {
                super.unregisterReceiver(this.statusReceiver);
                this.statusReceiver = null;
            }
        }
        catch (Exception localException1)
        {
        }
        try
        {
            // 销毁contentObserver
            if (this.callLogObserver != null)
                super.getContentResolver().unregisterContentObserver(
                        this.callLogObserver);
        }
        catch (Exception localException2)
        {
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // BACK and MENU are consumed and return true; BACK goes to the home screen instead of
        // finishing this activity.
        boolean bool = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:// 退回到桌面
                MenuHelper.launchHome();
                break;
            case KeyEvent.KEYCODE_MENU:// 设置键
                getListDialog().show(Boolean.valueOf(true));
                break;
            default:
                bool = super.onKeyDown(keyCode, event);
                break;
        }
        return bool;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent returnedIntent)
    {
        // Cancelled results are ignored. Only request code 10 with a non-null intent saves
        // anything, taking the "num" and "ico_res_name" extras.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode)
        {
            case 10:// 号码专用
                if (returnedIntent != null)
                {
                    returnedIntent.getStringExtra("num");
                    returnedIntent.getIntExtra("ico", 0);
                    saveDialCountry(returnedIntent.getStringExtra("num"),
                            returnedIntent.getStringExtra("ico_res_name"));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }


    /**
     * 将所拨打国家区号和国旗名称存入配置
     */
    public static void saveDialCountry(String num, String resName)
    {
        // Both values go to the "app_info" preferences under the key names exactly as written.
        PrefsHelper.putString("app_info", "dial_counry_name", num);
        PrefsHelper.putString("app_info", "dial_counry_ico", resName);
    }


    /** 拨号前检查号码，单个数字时执行快速拨号 */
    private void dialNumberCheck(String number, boolean fromSpeedDial, boolean validate)
    {
        // A single digit from 1 to 9 starts speed dial instead. 0 and non-digits fall through,
        // because toInt returns -1 for them. dialSpeedDial calls back with fromSpeedDial true, so
        // it cannot re-enter this branch.
        if (!fromSpeedDial)
        {
            if(number.length() == 1)
            {
                int index = StringUtils.toInt(number, Integer.valueOf(-1));
                if(index > 0 && index <= 9)
                {
                    dialSpeedDial(index);
                    return;
                }
            }
        }
        
        // checkedNumber only decides whether the call goes ahead; the call itself always uses the
        // original number. Input shorter than 3 characters, starting with "00+" or "+00", or
        // containing "++" is rejected. Longer than 5 characters is accepted as it is. From 3 to 5
        // characters, ResourceUtils.isValidNumber decides, after removing a leading "+". For
        // example, "13800138000" (11 characters) passes, "12" shows the error dialog, and "+1234"
        // is checked as "1234".
        if(validate)
        {
            // 号码无效时为空
            String checkedNumber = "";
            if (number != "" && number.length() >= 3)
            {
                // Service numbers pass validation before the prefix and "++" rules are checked.
                if (PhoneUtils.isServiceNumber(number))
                {
                    checkedNumber = PhoneUtils.SERVICE_NUMBER;
                }
                else if (!number.startsWith("00+") && !number.startsWith("+00")
                        && number.indexOf("++") < 0)
                {
                    if (number.length() > 5)
                    {
                        checkedNumber = number;
                    }
                    else if (number.startsWith("+"))
                    {
                        checkedNumber = ResourceUtils.isValidNumber(number.substring(1), false)
                                .booleanValue() ? number : "";
                    }
                    else
                    {
                        checkedNumber = ResourceUtils.isValidNumber(number, false)
                                .booleanValue() ? number : "";
                    }
                }
            }
            if (StringUtils.isEmpty(checkedNumber))
            {            
                showErrorDialog(ResourceUtils.getString(R.string.dial_input_num_error));
                return;
            }
        }
        
        // With validate false the validation above is skipped entirely and the number goes
        // straight through.
        CallHelper.startCallToNumber(this, "", number);
    }

    /**
     * Fills each record's location from its prefix and number. Service numbers are skipped, and a
     * null prefix becomes "". An empty, "+86" or "0086" prefix is looked up by phone number; any
     * other prefix is looked up by country code. The result is region, plus subRegion when it
     * differs from region, plus suffix. For example, region "X" with subRegion "X" gives
     * "X"+suffix, and region "X" with subRegion "Y" gives "XY"+suffix. A record with no match, or
     * with id "-1", keeps its old location. Any exception, such as a non-DialRecord element, ends
     * the loop and leaves later records untouched.
     */
    public static void fillLocations(ArrayList recordList, boolean isSaveHash)
    {          
        try
        {
            // The map is created only when isSaveHash is true, is keyed by prefix plus number, and
            // lives only for this call; it is cleared at the end.
            HashMap<String, String> showNumHash = null;
            if(isSaveHash)
            {
                showNumHash = new HashMap<String, String>();               
            }
            // 号码归属地填充
            for (DialRecord rows : (ArrayList<DialRecord>)recordList)
            {
                if(PhoneUtils.isServiceNumber(rows.number))
                    continue;
                
                if (rows.prefix == null)
                {
                    rows.prefix = "";

                }
                if(isSaveHash && showNumHash !=null)
                {
                    if(showNumHash.containsKey(rows.prefix+rows.number))
                    {
                        rows.location = showNumHash.get(rows.prefix+rows.number);
                        continue;
                    }
                }
                AreaInfo qi;
                if (rows.prefix.equals("") || rows.prefix.equals("+86")
                        || rows.prefix.equals("0086"))
                {
                    qi = AreaCodeUtils.findByPhone(rows.number);
                }
                else
                {
                    qi = AreaCodeUtils.findByCountryCode(rows.prefix);
                }
                if (qi != null && !qi.id.equals("-1"))
                {
                    String show = qi.region.equals(qi.subRegion) ? qi.region : qi.region+qi.subRegion;
                    show += qi.suffix;
                    rows.location = show;
                    if(isSaveHash && showNumHash.containsKey(rows.prefix+rows.number))
                        showNumHash.put(rows.prefix+rows.number, show);
                }
            } 
            if(isSaveHash && showNumHash!=null)
                showNumHash.clear();           
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 显示错误提示对话框
     */
    private void showErrorDialog(String text)
    {
        try
        {
            // Reuses the base activity's menu dialog as a tip with a single OK button and no
            // listener; any failure is logged instead of thrown.
            ActionDialog dialog = getMenuDialog();
            dialog.setStyle(DialogStyle.TIP);
            dialog.setTitle(R.string.diao_title_string);
            dialog.setMessage(text);
            dialog.setButton(DialogButton.OK, null);
            dialog.show();
        }
        catch (Exception e)
        {
            Logger.log(e);
        }
    }

    /**
     * 重新设置输入框的大小
     */
    private void updateInputTextSize()
    {
        // Empty input uses size 18 and a single character uses 23 (sp, the unit setTextSize uses
        // by default). Longer input keeps whatever size was last set.
        if (inputText.length() > 0)
        {
            if (inputText.length() <= 1)
                inputEdit.setTextSize(23);
        }
        else
        {
            inputEdit.setTextSize(18);
        }
    }

    /**
     * 按删除键执行以下方法
     */
    public static void onDeleteButton(MainDial activity)
    {
        // Deletes the character before the cursor; with the cursor at 0 it deletes the last
        // character instead. For example, in "123" a cursor at 2 gives "13", and a cursor at 0
        // gives "12". A negative selection deletes nothing, but the state below is still
        // refreshed.
        int position = activity.inputEdit.getText().length();
        if (position > 0)
        {
            int offset = activity.inputEdit.getSelectionStart();
            if (offset > 0)
            {
                activity.inputEdit.getText().delete(offset - 1, offset);
            }
            else if (offset == 0 && position > 0)
            {
                activity.inputEdit.getText().delete(position - 1, position);
            }
            activity.inputText = activity.inputEdit.getText().toString();
            // Once the input becomes empty, the call log comes back and the panel returns to mode
            // 1. Otherwise the match list replaces the call log.
            if (activity.inputText.length() > 0)
            {
                if (activity.matchList != null && activity.callLogList != null)
                {
                    activity.matchList.setVisibility(View.VISIBLE);
                    activity.callLogList.setVisibility(View.GONE);
                }
            }
            else
            {
                if (activity.matchList != null)
                    activity.matchList.setVisibility(View.GONE);
                if (activity.callLogList != null)
                    activity.callLogList.setVisibility(View.VISIBLE);
                activity.switchPanel(1);
            }
            activity.updateInputTextSize();
            activity.hiddenInput.setText(activity.inputText);
            activity.adapter.notifyDataSetChanged();
            activity.updateHint();
        }
        else
        {
            // With an empty field, the delete key pastes from the clipboard instead.
            activity.pasteFromClipboard();
        }
    }

    /**
     * 设置输入内容，显示匹配列表，隐藏通话记录列表<br>
     */
    private void setInputText(String numbers, boolean shouldClear)
    {
        // shouldClear empties both inputText and the field first, so the number replaces the
        // current input instead of being inserted at the cursor.
        if (shouldClear)
        {// 清除输入内容
            inputText = "";
            inputEdit.setText("");
        }

        // 添加到输入栏并更改状态和提示
        appendInput(numbers);

        // The call log is hidden only when a record list exists, but updateHint, called below,
        // runs updateListVisibility last and so sets the final visibility of the lists and the
        // empty tip.
        if (this.recordList != null)
            this.callLogList.setVisibility(View.GONE);
        this.matchList.setVisibility(View.VISIBLE);

        updateInputTextSize();
        hiddenInput.setText(this.inputText);
        adapter.notifyDataSetChanged();

        // false shows the input bar and hides the title bar.
        setInputMode(false);
        updatePanel();
        updateHint();

        if (this.inputText.length() > 0 && this.inputText.length() == 1)
        {
            setInputMode(false);
        }
    }

    /**
     * Resets both the field and inputText, so updateHint sees empty input, hides the pound key and
     * shows the title bar again.
     */
    private void clearInput()
    {
        this.inputText = "";
        this.inputEdit.setText("");

        if (this.matchList != null)
        {
            this.matchList.setVisibility(View.GONE);
        }

        if (this.callLogList != null)
        {
            this.callLogList.setVisibility(View.VISIBLE);
        }

        switchPanel(1);
        updateHint();
        updateInputTextSize();
    }

    private void pasteFromClipboard()
    {
        String str;
        // When the field already has text, this clears it instead of pasting.
        if (this.inputEdit.getText().length() > 0)
        {
            clearInput();
        }
        else
        {
            CharSequence clip = StringUtils.getClipboardText();
            if (clip == null)
            {
                str = "";
            }
            else
            {
                str = clip.toString();
                // The clipboard text is normalized by NumberChecker first; if nothing is left, the
                // input is cleared instead of set.
                str = NumberChecker.normalize(str, false);
            }

            if (StringUtils.isEmpty(str))
            {
                clearInput();
            }
            else
            {
                setInputText(str, false);
                
            }
            // The clipboard is emptied whenever the field was empty, even if its content was
            // rejected.
            StringUtils.setClipboardText("");
        }
    }

    /**
     * 在光标处插入号码，光标无效时追加到末尾
     */
    public final void appendInput(String number)
    {
        if (this.inputEdit != null)
        {
            this.inputEdit.requestFocus();
            int nPos = this.inputEdit.getSelectionStart();
            if (nPos < 0 || nPos >= this.inputEdit.length())
                this.inputEdit.append(number);
            else
                inputEdit.getText().insert(nPos, number);
            this.inputText = this.inputEdit.getText().toString();
        }
    }

    /**
     * 拨打通话记录中的号码
     */
    public final void dialRecord(DialRecord rows_item, boolean isCallback)
    {
        if (isCallback)
        {//通话
            CallHelper.startCallWithOptions(this, rows_item.prefix, rows_item.number,
                    rows_item.tag, rows_item.name, true);
        }
        else
        {
            if (rows_item.isAppRecord && rows_item.mediaType == 1
                    && !PhoneUtils.isServiceNumber(rows_item.name))
            {

                CallHelper.startCallWithOptions(this, rows_item.prefix,
                        rows_item.number, rows_item.tag, rows_item.name, false);
            }
            else
            {
                CallHelper.startCallWithTag(this, rows_item.prefix, rows_item.number,
                        rows_item.tag);
            }
        }
    }

    /**
     * 切换标题栏和输入栏的显示
     */
    private void setInputMode(boolean isInputData)
    {
        // true shows the title bar and hides the input bar; false does the opposite.
        if (isInputData)
        {
            this.titleLayout.setVisibility(View.VISIBLE);
            this.inputContainer.setVisibility(View.GONE);
        }
        else
        {
            this.titleLayout.setVisibility(View.GONE);
            this.inputContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty input hides the pound key and shows the title bar. Otherwise the pound key is shown
     * and the area hint needs at least 3 characters: "12" shows the no-number text, while a longer
     * input is looked up with findByDialInput. Unlike fillLocations, this joins region and
     * subRegion even when they are equal. The lookup result is used without a null check.
     */
    public final void updateHint()
    {
        String hintText = "";
        if (this.inputText.length() <= 0)
        {
            this.numberPanel.showPoundKey(false);
            updateListVisibility();
            setInputMode(true);
        }
        else
        {
            this.numberPanel.showPoundKey(true);
            this.updateListVisibility();

            if (this.inputText.length() >= 3)
            {
                if (PhoneUtils.isServiceNumber(this.inputText))
                {
                    hintText = ResourceUtils.getString(R.string.call_server_user_num);
                }
                else
                {
                    // An id of "-1" is the no-match case and shows the same text as short input.
                    AreaInfo info = AreaCodeUtils.findByDialInput(this.inputText);
                    if (!info.id.equals("-1"))
                    {
                        hintText = info.region + info.subRegion + info.suffix;
                    }
                    else
                    {
                        hintText = ResourceUtils.getString(R.string.numberlist_phone_no);
                    }
                }
            }
            else
            {
                hintText = ResourceUtils.getString(R.string.numberlist_phone_no);
            }
        }
        this.inputEditArea.setText(hintText);
    }

    public final void updatePanel()
    {
        // Mode 2 while there is input, otherwise mode 1.
        switchPanel(this.inputText.length() > 0 ? 2 : 1);
    }

    public final void hideCloseTip()
    {

        // Clears the stored flag and hides the button, but does not call updateListVisibility, so
        // the lists change only on its next call.
        CallHelper.clearSfInput();
        this.closeTipShown = false;
        this.emptyTipClose.setVisibility(View.GONE);
    }

    /**
     * 根据输入内容切换通话记录、匹配列表和空提示的显示<br>
     * 显示空提示时启动广告切换<br>
     */
    public final void updateListVisibility()
    {
        // With empty input, the call log is shown only when closeTipShown is false and records
        // exist; otherwise the empty tip is shown. With input, the match list is shown when the
        // adapter has any items; otherwise the empty tip is shown.
        boolean emptyTip = false;
        if (this.inputText.length() <= 0)
        {
            // 辅助显示
            if (!this.closeTipShown && this.recordList != null
                    && this.recordList.size() > 0)
            {
                // 通话记录显示
                if (this.callLogList != null)
                    this.callLogList.setVisibility(View.VISIBLE);
                if (this.matchList != null)
                    this.matchList.setVisibility(View.GONE);
                if (this.emptyTipLayout != null)
                    this.emptyTipLayout.setVisibility(View.GONE);
            }
            else
            {
                if (this.callLogList != null)
                    this.callLogList.setVisibility(View.GONE);
                if (this.matchList != null)
                    this.matchList.setVisibility(View.GONE);
                if (this.emptyTipLayout != null)
                    this.emptyTipLayout.setVisibility(View.VISIBLE);
                emptyTip = true;
            }
        }
        else
        {
            if (this.callLogList != null)
                this.callLogList.setVisibility(View.GONE);
            // 输入显示
            if (this.adapter == null || this.adapter.getCount() <= 0)
            {
                if (this.matchList != null)
                    this.matchList.setVisibility(View.GONE);
                if (this.emptyTipLayout != null)
                    this.emptyTipLayout.setVisibility(View.VISIBLE);
                emptyTip = true;
            }
            else
            {
                if (this.emptyTipLayout != null)
                    this.emptyTipLayout.setVisibility(View.GONE);
                if (this.matchList != null)
                    this.matchList.setVisibility(View.VISIBLE);
            }
        }

        // 设置广告刷新
        if (emptyTip)
        {
            // Pending message 10 is removed before one is posted after the 4000 ms interval, so
            // repeated calls keep at most one pending message. Hiding the tip sets stopped and
            // removes it.
            AdSwitchGallery ams = this.adGallery;
            ams.stopped = false;
            ams.interval = 4000L;
            ams.handler.removeMessages(10);
            ams.handler.sendEmptyMessageDelayed(10, ams.interval);
        }
        else
        {
            AdSwitchGallery ams = this.adGallery;
            ams.stopped = true;
            ams.handler.removeMessages(10);
        }
    }

    /**
     * 切换拨号盘面板的显示状态
     * 
     * @param index
     *            1到4对应不同的面板显示组合
     */
    public final void switchPanel(int index)
    {
        // 1 shows the keypad and the bottom bar and marks the dial button pressed; 2 shows the
        // keypad and the number tip without the bar; 3 shows only the tip; 4 hides both and shows
        // the bar unpressed. Any other value changes nothing.
        switch (index)
        {
            case 1:
                this.panelLayout.setVisibility(View.VISIBLE);
                this.numberTip.setVisibility(View.GONE);
                AppContext.mainTab.bottomBar.setVisibility(View.VISIBLE);
                AppContext.mainTab.bottomBar.setDialPressed(true);
                break;
            case 2:
                this.panelLayout.setVisibility(View.VISIBLE);
                this.numberTip.setVisibility(View.VISIBLE);
                AppContext.mainTab.bottomBar.setVisibility(View.GONE);
                break;
            case 3:
                this.panelLayout.setVisibility(View.GONE);
                this.numberTip.setVisibility(View.VISIBLE);
                AppContext.mainTab.bottomBar.setVisibility(View.GONE);
                break;
            case 4:
                this.panelLayout.setVisibility(View.GONE);
                this.numberTip.setVisibility(View.GONE);

                AppContext.mainTab.bottomBar.setDialPressed(false);
                AppContext.mainTab.bottomBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /*
     * 移除指定id的通话记录，前后记录号码相同且同一天时合并
     */
    public final void removeRecord(Long value)
    {
        // Searches for the record by id; value must not be null, because it is unboxed.
        if (this.recordList != null)
        {
            int i = 0;
            // The break after each removal stops the for-each loop before its iterator moves on,
            // which would otherwise throw ConcurrentModificationException on the changed list.
            for (DialRecord row_list : (ArrayList<DialRecord>)this.recordList)
            {
                if (row_list.id == value.longValue())
                {
                    // Only an interior record can merge its neighbours. For example, in A(today),
                    // B, A(today), removing B folds the second A's mergedIds and duplicateIds into the
                    // first A, and both B and the second A leave the list. The first and last
                    // records are simply removed.
                    if (i > 0 && i < this.recordList.size() - 1)
                    {
                        DialRecord preRecord = (DialRecord) this.recordList
                                .get(i - 1);
                        DialRecord nextRecord = (DialRecord) this.recordList
                                .get(i + 1);
                        // Neighbours merge only when they have the same number and their dates
                        // fall on the same day.
                        if (preRecord != null
                                && preRecord.number != null
                                && preRecord.number.equals(nextRecord.number)
                                && DateUtils.isSameDay(preRecord.date,
                                        nextRecord.date))
                        {
                            if (nextRecord.mergedIds != null)
                            {
                                if (preRecord.mergedIds == null)
                                    preRecord.mergedIds = new ArrayList<>();
                                preRecord.mergedIds.addAll(nextRecord.mergedIds);
                            }
                            if (nextRecord.duplicateIds != null)
                            {
                                if (preRecord.duplicateIds == null)
                                    preRecord.duplicateIds = new ArrayList<>();
                                preRecord.duplicateIds.addAll(nextRecord.duplicateIds);
                            }
                            this.recordList.remove(nextRecord);
                        }
                        this.recordList.remove(row_list);
                    }
                    else
                    {
                        this.recordList.remove(row_list);
                    }
                    break;
                }
                i++;
            }
            // The adapter is notified even when no id matched, so callLogAdapter must already be
            // set whenever recordList exists.
            this.callLogAdapter.notifyDataSetChanged();
            this.updateListVisibility();
        }
    }

    /*
     * 更新匹配联系人的Name
     */
    public final void setRecordName(Long contactId, String contactName)
    {
        // Only a positive contactId with a non-empty name is applied, and only to the first app
        // record whose mediaType is not 3 and whose id equals contactId.
        if (contactId > 0L && !StringUtils.isEmpty(contactName))
        {
            if (this.recordList != null && this.callLogAdapter != null)
            {
                for (int i = 0; i < this.recordList.size(); i++)
                {
                    if (((DialRecord) this.recordList.get(i)).isAppRecord
                            && ((DialRecord) this.recordList.get(i)).mediaType != 3
                            && ((DialRecord) this.recordList.get(i)).id == contactId
                                    .longValue())
                    {
                        ((DialRecord)this.recordList.get(i)).name = contactName;
                        break;
                    }
                }
                this.callLogAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 将新的通话记录加到列表前面
     * 
     * @param logs 新的通话记录
     * @return 是否添加成功
     */
    public final boolean prependRecords(ArrayList logs)
    {
        // Inserts logs at the front of the list, oldest of the new entries last. If the current
        // first record has the same number as the last new log and its date is today, its
        // mergedIds and duplicateIds are appended to the new log and it is removed. For example,
        // [A, ...] plus [C, A'] with A' having A's number gives [C, A', ...]. An empty logs list
        // or a null recordList throws inside the try, and the method returns false.
        boolean result = false;
        try
        {
            if (this.recordList.size() > 0)
            {
                DialRecord first_log = (DialRecord) this.recordList.get(0);
                DialRecord last_log = (DialRecord)logs.get(logs.size() - 1);

                // The old record's date is compared with the current date, not with the new log's
                // date.
                boolean ok = first_log.number.equals(last_log.number)
                        && DateUtils.isSameDay(first_log.date,
                                new Date());
                if (ok)
                {
                    if (first_log.mergedIds != null)
                    {
                        if (last_log.mergedIds == null)
                            last_log.mergedIds = new ArrayList<>();
                        last_log.mergedIds.addAll(first_log.mergedIds);
                    }
                    if (first_log.duplicateIds != null)
                    {
                        if (last_log.duplicateIds == null)
                            last_log.duplicateIds = new ArrayList<>();
                        last_log.duplicateIds.addAll(first_log.duplicateIds);
                    }
                    this.recordList.remove(first_log);
                }
            }
            else
            {
                this.recordList.remove(logs.get(logs.size() - 1));
            }
            // Only the new logs get locations here, without the shared map; existing records are
            // left as they are.
            fillLocations(logs, false);
            this.recordList.addAll(0, logs);
            result = true;
        }
        catch (Exception e)
        {
        }

        return result;
    }

    /**
     * 快速拨号，未设置时弹出提示
     * 
     * @param code 快速拨号键
     */
    public final void dialSpeedDial(int code)
    {
        FashCallInfo fa = CallHelper.getFashCallInfo(code);
        // A stored number replaces the input and is dialed without validation; fromSpeedDial true
        // keeps this from coming back to speed dial. Without one, a dialog shows the key number
        // and a settings button.
        if (fa != null && !StringUtils.isEmpty(fa.m_phoneNumber))
        {
            setInputText(fa.m_phoneNumber, true);
            dialNumberCheck(fa.m_phoneNumber, true, false);
        }
        else
        {
            ActionDialog d = new ActionDialog(this);
            d.setTitle(R.string.diao_title_string);
            d.setMessage(ResourceUtils.formatString(R.string.ui_view_fash_call_dial_no_setting,
                    new Object[]
                    { Integer.valueOf(code) }));
            d.setCancelable(true);
            d.setButton(DialogButton.SETTING, new SpeedDialButtonListener(this));
            d.show();
        }
    }

    public final void dialCurrent()
    {
        // The local variable hides the field of the same name and reads the widget directly. Empty
        // input redials the first entry of callLogAdapter, and does nothing while that adapter is
        // null.
        String inputText = this.inputEdit.getText().toString();
        if ("".equals(inputText))
        {
            if (this.callLogAdapter != null)
            {
                if (this.callLogAdapter.getCount() > 0)
                {
                    dialRecord((DialRecord)this.callLogAdapter.getItem(0),
                            false);
                }
                else
                {
                    showErrorDialog(ResourceUtils
                            .getString(R.string.dial_input_num_empty));// 提示用户输入电话号码
                }
            }
        }
        else
        {
            // Typed numbers take the full path: speed dial for a single digit from 1 to 9, then
            // validation.
            dialNumberCheck(inputText, false, true);
        }
    }

    public final void updateMoney(boolean isBlockUi, String money)
    {
        String displayMoney = money;
        // With isBlockUi true and a non-null amount, the amount is shown as given. With a null
        // amount, a service request carrying a cache flag is broadcast and the money text already
        // held is shown. With isBlockUi false, the amount passed in is ignored.
        if (isBlockUi)
        {
            if (money != null)
            {
                if ("".equals(money))
                {
                    displayMoney = "";
                }
            }
            else
            {
                Intent intent = new Intent(BRExt.ACTION_SERVICE_REQUEST);
                intent.putExtra("nofince", 5020);
                intent.putExtra("cache", true);
                BRExt.send(AppContext.context, intent);

                displayMoney = ServiceController.getMoneyText();
            }
        }
        else
        {
            displayMoney = ServiceController.getMoneyText();
        }
        this.moneyShow.setText(ResourceUtils.formatString(R.string.dial_user_money,
                new Object[]
                { displayMoney }));
    }

    public final void loadRecords(boolean requestMoney)
    {
        // The check and the set of loading happen under one lock, so concurrent callers start at
        // most one task. The flag is cleared here only when no task starts.
        synchronized (this)
        {
            if (this.loading)
                return;
            this.loading = true;
        }
        // A money-requesting load runs only once callLogAdapter exists; the task type is 4 with
        // money and 3 without.
        if (!requestMoney || (requestMoney && this.callLogAdapter != null))
        {
            PayTask2 task = new PayTask2();
            task.type = (requestMoney ? 4 : 3);
            // The same loadCallback serves as both listeners and as the result callback, which
            // carries requestMoney as a Boolean.
            task.setListeners(this.loadCallback, this.loadCallback);

            task.setCallbackResult(new CallbackResult(this.loadCallback,
                    Boolean.valueOf(requestMoney)));
            task.start();
        }
        else
            this.loading = false;
    }

    /**
     * Field initializers run while the activity is constructed, before onCreate, so these objects
     * receive an activity whose views are not set yet.
     */
    public Handler timerHandler = new DialHandler(this);
    public PendingRequest pendingRequest = null;

    /**
     * Posted to timerHandler half a second after each onResume.
     */
    Runnable freeTimerTask = new DialRefreshTask(this);

    public ActionCallback accountListener = new AccountCallback(this);

    /** 免费通话时长 */
    public static void updateFreeTimer(MainDial activity)
    {
        try
        {
            // Runs only while the free period has not ended, and then schedules message 5 on
            // timerHandler one second later. After freeTimeEnd, nothing is scheduled and the
            // labels keep their last text.
            if (activity.freeTimeEnd > 0
                    && System.currentTimeMillis() < activity.freeTimeEnd)
            {
                activity.freeTimeLabel
                        .setText(R.string.dial_user_money_free_timer);
                activity.freeTimeText.setText("");
                activity.freeTimeText.setTextColor(ResourceUtils
                        .getColor(R.color.orange));
                activity.timerHandler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        catch (Exception e)
        {
            Logger.log(e);
        }
    }

    // ----------------------------------------------------------
    // Helper functions
    // ----------------------------------------------------------
    public static void refreshInput(MainDial activity)
    {
        // Takes the same path as the delete key on an empty field: it clears the input if the
        // field has text, otherwise it pastes from the clipboard.
        activity.pasteFromClipboard();
    }

    public static long getLastCheckTime(MainDial activity)
    {
        return activity.lastCheckTime;
    }

    /**
     * Each setter returns the value it stored.
     */
    public static long setLastCheckTime(MainDial activity, long time)
    {
        activity.lastCheckTime = time;
        return time;
    }

    public static long getLastLoadTime(MainDial activity)
    {
        return activity.lastLoadTime;
    }

    public static long setLastLoadTime(MainDial activity, long time)
    {
        activity.lastLoadTime = time;
        return time;
    }

    public static CallRecordDao getRecordDao(MainDial activity)
    {
        return activity.recordDao;
    }

    public static EditText getInputEdit(MainDial activity)
    {
        return activity.inputEdit;
    }

    public static void refreshInputSize(MainDial activity)
    {
        activity.updateInputTextSize();
    }

    // 账户不可用提示
    public static void showExpiredTip(MainDial activity)
    {
        // 当前已显示
        if (activity.tipsView.getVisibility() == View.VISIBLE)
        {
            Object tag = activity.tipsView.getTag();
            if (Integer.valueOf(1).equals(tag))
                return;
            activity.tipsView.showAnimated(View.GONE, false);
        }
        // 显示过期提示，才显示
        if (AccountStatus.hasFlag(0))
        {
            activity.tipsView.reset();
            activity.tipsView
                    .setContent(ResourceUtils.joinStrings(
                            R.string.accout_status_expired,
                            R.string.accout_status_expired_show), null);
            // The tip is marked closeable with mode 4 and closeMode 3, and tagged 1 so a later
            // call leaves it in place.
            activity.tipsView.setCloseable(true, 4);

            activity.tipsView.closeMode = 3;
            activity.tipsView.setTag(Integer.valueOf(1));
            activity.tipsView.listener = new ExpiredTipListener(activity);
            activity.tipsView.showAnimated(View.VISIBLE, true);
        }
    }

    public static String getInputText(MainDial activity)
    {
        return activity.inputText;
    }

    /**
     * 打开属性页面
     */
    public static void openProperty(MainDial activity)
    {
        // Opens the AProperty page through Navigator with an intent built by ContactIntents.
        Intent intent = ContactIntents.create();
        Navigator.open(PageType.AProperty, activity, intent);
    }

    public static void setInputNumber(MainDial activity, String number)
    {
        // Replaces the current input with number, clearing it first.
        activity.setInputText(number, true);
    }

    public static BounceListView getMatchList(MainDial activity)
    {
        return activity.matchList;
    }

    public static BounceListView getCallLogList(MainDial activity)
    {
        return activity.callLogList;
    }

    public static ArrayList getRecordList(MainDial activity)
    {
        return activity.recordList;
    }

    public static MatchListAdapter getAdapter(MainDial activity)
    {
        return activity.adapter;
    }

    public static CallLogAdapter getCallLogAdapter(MainDial activity)
    {
        return activity.callLogAdapter;
    }

    public static CallLogAdapter setCallLogAdapter(MainDial activity,
            CallLogAdapter adapter)
    {
        // Returns the adapter it stored; loadRecords(true) runs a task only after this has been
        // set.
        activity.callLogAdapter = adapter;
        return adapter;
    }

    public static ProcessBarExt getLoadTip(MainDial activity)
    {
        return activity.loadTip;
    }

    public static TextView getFreeTimeText(MainDial activity)
    {
        return activity.freeTimeText;
    }

    /** 账号状态提示 */
    public static TipsView getTipsView(MainDial activity)
    {
        return activity.tipsView;
    }

    /** 隐藏的辅助匹配输入框 */
    public static AutoCompleteTextView getHiddenInput(MainDial activity)
    {
        return activity.hiddenInput;
    }

    public static void showNumberPanel(MainDial activity)
    {
        // Shows the input bar and hides the title bar.
        activity.setInputMode(false);
    }

    public static void dialNumberQuiet(MainDial activity, String number)
    {
        // Skips validation, but a single digit from 1 to 9 still goes to speed dial.
        activity.dialNumberCheck(number, false, false);
    }

    public static void resetInput(MainDial activity)
    {
        // Clears the input and returns the screen to the empty state.
        activity.clearInput();
    }

    /**
     * Given to numberTip as its listener in onCreate.
     */
    ActionCallback tipListener = new NumberTipCallback(this); // 通知提示

    View.OnLongClickListener inputLongClickListener = new InputLongClickListener(this);
    /**
     * loadCallback is the only one of these two loaders that loadRecords uses.
     */
    DataLoadListener dataListener = new DialDataListener(this);

    /** 加载回调 */
    DataLoadListener loadCallback = new DialLoadListener(this);
    /**
     * Set as the match adapter's callback in onCreate.
     */
    ActionCallback adapterListener = new MatchItemCallback(this);

}
