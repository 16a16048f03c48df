/*
 * Contact tab screen: onCreate fills a BounceListView from ContactCache through a
 * ContactListAdapter, topped by a ContactHeaderView when headerEnabled is set, and a search field
 * that shares the same adapter. Clicks, scrolls, touches and text changes go to MainContact*
 * listener classes that hold the activity and reach its private views and handler through the
 * static accessors. Because the header takes list row 0, the selection helpers shift adapter
 * positions by one when it is shown. A receiver for BRExt.f is registered in onCreate and
 * unregistered in onDestroy. Back goes to the home screen instead of finishing.
 */
package com.evsafen.voip.appUi.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lovecall.packet.R;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.layout.BounceListView;

import unnamed.ActionCallback;
import unnamed.ContactAdapter;
import unnamed.ContactCache;
import unnamed.ContactHeaderView;
import unnamed.DataLoadListener;
import unnamed.ContactCallback;
import unnamed.ContactListAdapter;
import unnamed.MainContactActionListener;
import unnamed.MainContactClickListener;
import unnamed.MainContactEmptyListener;
import unnamed.MainContactEventListener;
import unnamed.MainContactHandler;
import unnamed.MainContactItemClickListener;
import unnamed.MainContactItemLongClickListener;
import unnamed.MainContactReceiver;
import unnamed.MainContactScrollListener;
import unnamed.MainContactSearchWatcher;
import unnamed.MainContactTouchListener;
import unnamed.MainContactTracertLoader;
import unnamed.MenuHelper;
import unnamed.PayTask2;
import unnamed.ResourceUtils;
import unnamed.ScrollHelper;

public class MainContact extends BaseActivity {
    public BounceListView contactList;
    public TextView loadTipView;
    /**
     * When true, a header row sits at list position 0: selection helpers add 1 to adapter
     * positions, and the search hint adds 2 to the contact count.
     */
    public boolean headerEnabled = true;
    ImageView addButton;
    ImageView titleButton;
    TextView syncButton;
    /**
     * Set by updateSearchHint: 1 when a hint was shown, 2 when searchInput was still null.
     */
    int searchState = 0;
    public ContactAdapter contactAdapter;
    public ContactListAdapter indexAdapter;
    public ScrollHelper scrollHelper;
    public char indexChar = '&';
    public boolean loaded = false;
    private AutoCompleteTextView searchInput;
    private FrameLayout searchContainer;
    private ContactHeaderView headerView;
    ContactCallback headerListener = new MainContactEventListener(this);
    
    
    AbsListView.OnScrollListener scrollListener = new MainContactScrollListener(this);          
    ContactCallback adapterListener = new MainContactActionListener(this);    
    private ActionCallback callback = new MainContactEmptyListener(this);    
    /**
     * refreshHeader swaps this between Boolean.TRUE and Boolean.FALSE to mark a header refresh in
     * progress.
     */
    Object loadingFlag = Boolean.FALSE;
    DataLoadListener traceLoader = new MainContactTracertLoader(this);
    
    private Handler handler = new MainContactHandler(this);

	public MainContactReceiver rec ;
	public static ContactAdapter getContactAdapter(MainContact mainContact)
    {
        return mainContact.contactAdapter;
    }
	
    /**
     * position must be non-negative, and -1 from indexOf means no match. In either case the list
     * does not move.
     */
    public static void selectContact(MainContact mainContact, String letter, int position)
    {
        // The adapter index is shifted by one when the header is shown; e.g. a match at 5 selects
        // list row 6.
        if(mainContact.indexAdapter != null && position >= 0)
        {
            int index = mainContact.indexAdapter.findPositionByPrefix(position, letter);
            if(index != -1)
                mainContact.contactList.setSelection(mainContact.headerEnabled ? index + 1 : index);
        }
    }
    
    /**
     * Acts only when isAll is true and indexAdapter exists. With the header, '*' scrolls to row 0
     * and clears the selection. Otherwise the letter's adapter position is shifted; e.g. 3 becomes
     * 4, and that shifted value is passed to getSectionByLetter. selectedPosition stores it, or -1
     * when the letter is not found. An empty letter throws at charAt.
     */
    public static void selectIndexLetter(MainContact mainContact, boolean isAll, String letter)
    {
        if(isAll && mainContact.indexAdapter != null)
            if(mainContact.headerEnabled && '*' == letter.charAt(0))
            {
                mainContact.contactList.setSelection(0);
                mainContact.contactAdapter.setSelected(null);
            } else
            {
                int i = mainContact.indexAdapter.findLetterPosition(letter.charAt(0));
                if(i != -1)
                {
                    if(mainContact.headerEnabled)
                        i++;
                    mainContact.contactList.setSelection(i);
                    mainContact.contactAdapter.setSelected(mainContact.indexAdapter.getSectionByLetter(i, letter.charAt(0)));
                } else
                {
                    mainContact.contactAdapter.setSelected(null);
                }
                mainContact.contactAdapter.selectedPosition = i; 
            }
    }    
    
    public static ContactHeaderView getHeaderView(MainContact mainContact)
    {
        return mainContact.headerView;
    }
    
    public static ContactListAdapter getIndexAdapter(MainContact mainContact)
    {
        return mainContact.indexAdapter;
    }
    
    public static BounceListView getContactList(MainContact mainContact)
    {
        return mainContact.contactList;
    }
    
    public static AutoCompleteTextView getSearchView(MainContact mainContact)
    {
        return mainContact.searchInput;
    }
    
    public static Handler getHandler(MainContact mainContact)
    {
        return mainContact.handler;
    }
    
    /**
     * Only i == 1 refreshes the header view; other values pass through the guard and just clear
     * loadingFlag.
     */
    public final void refreshHeader(int i, boolean force)
    {
        if(headerEnabled)
        {
            // Without the force flag, a refresh is skipped while loadingFlag is TRUE (another one
            // is running); a passing refresh sets it and clears it when done. With the flag, that
            // guard is bypassed.
            if(!force)
            {
                synchronized(loadingFlag)
                {
                    if(((Boolean)loadingFlag).booleanValue())
                        return;
                    loadingFlag = Boolean.TRUE;
                }
            }
            
            switch(i)
            {
            case 1: 
                headerView.refresh();
                break;
            default:
                break;
            }
            // Cleared on both paths, so a forced refresh also releases a guard taken by a running
            // unforced one.
            loadingFlag = Boolean.FALSE;
        }
    }
    
    /**
     * The hint count is the cached contact count plus 2 when the header is shown; e.g. 40 contacts
     * give 42.
     */
    public final void updateSearchHint()
    {
        if(searchInput != null)
        {
            searchState = 1;
            Object args[] = new Object[1];
            int count = ContactCache.getInstance().getCount();
            int headerRows;
            if(headerEnabled)
                headerRows = 2;
            else
                headerRows = 0;
            args[0] = Integer.valueOf(count + headerRows);
            searchInput.setHint(ResourceUtils.getString(R.string.seach_contact_count, args));
        } else
        {
            searchState = 2;
        }
    }

    public void onCreate(Bundle icicle)
    {
        
    	
    	// Title enabled, so the setContentView below applies the title bar with both flags true.
    	super.initActivity(icicle, true); 
         setContentView(R.layout.ui_tab_contact);
        loadTipView = (TextView)findViewById(R.id.contact_show_load_tip);
        searchContainer = (FrameLayout)findViewById(R.id.keyword_phone_layout);
        contactAdapter = new ContactAdapter(this);
        contactAdapter.headerEnabled = headerEnabled;
        contactAdapter.actionListener = adapterListener;
        // The contact adapter is itself added as a child view of the search container.
        searchContainer.addView(contactAdapter);
        titleButton = (ImageView)findViewById(R.id.view_title_button_ico);
        addButton = (ImageView)findViewById(R.id.right_contact_add);
        syncButton = (TextView)findViewById(R.id.left_contact_sync);
        contactList = (BounceListView)findViewById(R.id.list_contact);
        searchInput = (AutoCompleteTextView)findViewById(R.id.widgetview_search_autocomplete);
        // Suggestions appear after one typed character, with the drop-down width set to 0.
        searchInput.setThreshold(1);
        searchInput.setDropDownWidth(0);
        // Built on the cache's contacts list and shared by the contact list and the search field.
        indexAdapter = new ContactListAdapter(this, ContactCache.getInstance().contacts);
        indexAdapter.getSection().callback = callback;
        if(headerEnabled)
        {
            headerView = new ContactHeaderView(this);
            headerView.listener = headerListener;
            LinearLayout linearlayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearlayout.setOrientation(LinearLayout.VERTICAL);
            linearlayout.addView(headerView, layoutparams);
            // The header is added before setAdapter, which older ListView versions require.
            contactList.addHeaderView(linearlayout);
        }
        contactList.setAdapter(indexAdapter);
        searchInput.setAdapter(indexAdapter);
        updateSearchHint();
        loadTipView.setVisibility(View.GONE);
        contactList.setVisibility(View.VISIBLE);
        if(searchState == 2)
            updateSearchHint();
        // The task reports to traceLoader, a MainContactTracertLoader holding this activity.
        PayTask2 payTask = new PayTask2();
        payTask.setCallback(traceLoader);
        payTask.execute();
        scrollHelper = new ScrollHelper(this);
        scrollHelper.attach(findViewById(R.id.view_title_layout), 0);
        // The search layout's background is cleared before it is attached to scrollHelper,
        // alongside the title layout.
        ViewGroup viewgroup = (ViewGroup)findViewById(R.id.widgetview_search_layout);
        viewgroup.setBackgroundResource(0);
        scrollHelper.attach(viewgroup);
        scrollHelper.adapter = contactAdapter;
        contactList.setOnScrollListener(scrollListener);
        MainContactClickListener listener = new MainContactClickListener(this);
        addButton.setOnClickListener(listener);
        syncButton.setOnClickListener(listener);
        titleButton.setOnClickListener(listener);
        contactList.setOnItemClickListener(new MainContactItemClickListener(this));
        contactList.setOnItemLongClickListener(new MainContactItemLongClickListener(this));
        contactList.setOnTouchListener(new MainContactTouchListener(this));
        // The search text watcher is added only when the header is shown.
        if(headerEnabled)
        {
            searchInput.addTextChangedListener(new MainContactSearchWatcher(this));
        }

        //注册广播
        rec = new MainContactReceiver(this);
    	IntentFilter myIntentFilter = new IntentFilter();
    	myIntentFilter.addAction(BRExt.f);
    	registerReceiver(rec, myIntentFilter);
    }

    public void onDestroy()
    {
    	// Unregistered before super.onDestroy runs BaseActivity's dialog release and registry
    	// removal.
    	if (rec != null){
    		this.unregisterReceiver(rec);
    	}
    	
        super.onDestroy();
    }

    /**
     * Back calls MenuHelper.launchHome instead of finishing, and Menu is consumed with no action.
     * Other keys go to BaseActivity.onKeyDown, including its keyCallback routing.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        boolean handled = true;
        switch(keyCode)
        {
        case KeyEvent.KEYCODE_BACK:
            MenuHelper.launchHome();
            break;
        case KeyEvent.KEYCODE_MENU:
            break;
        default:
            handled = super.onKeyDown(keyCode, keyevent);
            break;
        }
        return handled;
    }

    
}
