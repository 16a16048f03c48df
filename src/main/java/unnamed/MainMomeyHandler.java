/*
 * Main-thread handler for the money screen, driven by message codes that MainMomeyDataLoader
 * sends. Code 1 hides the progress bar and shows the tab for currentTab, code 2 redraws the goods
 * list, code 3 swaps in a new meal list, code 4 sets up or hides the ad web view, and code 5 hands
 * recharge goods to the recharge list and starts their image loader. Codes 3 and 5 lock the screen
 * object before the list object, and 3 locks the list view third; keeping that order matters if
 * more locking is added. Their exceptions are swallowed, so a bad payload leaves the views as they
 * were.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.widget.layout.RechargeListView;

import java.util.ArrayList;

public final class MainMomeyHandler extends Handler {
    final MainMomey mainMomey;

    public MainMomeyHandler(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final void handleMessage(Message msg) {
        // True unless a code-5 message has an arg1 other than 1; no other case reads it.
        boolean loadThumbnail = true;
        switch (msg.what) {
            case 1:
                // Tab 0 shows the recharge tab; any other tab value shows the meal
                // tab.
                this.mainMomey.progressBar.setVisibility(View.GONE);
                if (this.mainMomey.currentTab == 0) {
                    this.mainMomey.showRechargeTab();
                    return;
                } else {
                    this.mainMomey.showMealTab();
                    return;
                }
            case 2:
                // The lock on the adapter keeps this redraw from overlapping a code-3 item swap.
                synchronized (MainMomey.getListAdapter(this.mainMomey)) {
                    MainMomey.getListAdapter(this.mainMomey).notifyDataSetChanged();
                }
                return;
            case 3:
                try {
                    if (msg.obj != null) {
                        synchronized (this.mainMomey) {
                            synchronized (MainMomey.getListAdapter(this.mainMomey)) {
                                ArrayList arrayList = (ArrayList) msg.obj;
                                RechargeGoodsAdapter listAdapter = MainMomey.getListAdapter(this.mainMomey);
                                try {
                                    // The list is hidden while its items are replaced, and the old
                                    // list is emptied before the new one is set.
                                    listAdapter.listView.setVisibility(View.GONE);
                                    synchronized (listAdapter.listView) {
                                        if (listAdapter.items != null) {
                                            listAdapter.items.clear();
                                            listAdapter.items = null;
                                        }
                                        listAdapter.items = arrayList;
                                        listAdapter.listView.requestLayout();
                                        listAdapter.notifyDataSetChanged();
                                        // The listener gets action 1, which
                                        // MainMomeyActionListener turns into showing the meal list
                                        // when tab 1 is current.
                                        if (listAdapter.listener != null) {
                                            listAdapter.listener.onAction(1, null);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 4:
                // An enabled ad gets its view set up and loads the URL built from its url field. A
                // disabled ad, or any exception, which is reported with code 8 and logged, hides
                // the ad view. A null payload changes nothing.
                if (msg.obj != null) {
                    try {
                        AdInfo adInfo = (AdInfo) msg.obj;
                        if (adInfo.enabled) {
                            MainMomey.setupAdView(this.mainMomey, adInfo);
                            MainMomey.getAdView(this.mainMomey).loadUrl(HttpConfig.buildUrl(adInfo.url));
                            return;
                        }
                    } catch (Exception e3) {
                        CrashReporter.reportAsync(8, e3);
                        Logger.log(e3);
                    }
                    MainMomey.getAdView(this.mainMomey).setVisibility(View.GONE);
                }
                return;
            case 5:
                try {
                    if (msg.obj != null) {
                        synchronized (this.mainMomey) {
                            synchronized (MainMomey.getRechargeList(this.mainMomey)) {
                                RechargeListView rechargeList = MainMomey.getRechargeList(this.mainMomey);
                                ArrayList arrayList2 = (ArrayList) msg.obj;
                                // arg1 of 1 passes true as the last RechargeImageLoader argument; any
                                // other value passes false.
                                if (msg.arg1 != 1) {
                                    loadThumbnail = false;
                                }
                                // The goods list is assigned even when empty, but a loader starts
                                // only for a non-empty list.
                                rechargeList.goodsList = arrayList2;
                                if (arrayList2 != null && arrayList2.size() > 0) {
                                    // The pre-incremented counter gives each started loader its
                                    // own id: a counter at 4 starts the loader with 5.
                                    int requestId = ++rechargeList.requestId;
                                    new RechargeImageLoader(rechargeList, arrayList2, requestId, loadThumbnail).start();
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception e4) {
                    return;
                }
            default:
                return;
        }
    }
}
