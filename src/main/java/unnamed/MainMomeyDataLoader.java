/*
 * Loads the goods for the money screen in two passes, cached file first and then a fetch, and
 * sends the results to the screen's handler as messages. What 5 with arg1 1 carries recharge
 * goods, what 3 carries meal goods, what 1 ends the progress display and what 2 redraws the list
 * after an icon is cached. Any path that fails to get fresh recharge goods resets lastRefreshTime
 * to 0, which lets MainMomeyReceiver start another refresh. A cancelled result does nothing, not
 * even clearing refreshing.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainMomey;

import java.util.ArrayList;
import java.util.Iterator;

public final class MainMomeyDataLoader implements DataLoadListener {
    final MainMomey mainMomey;

    public MainMomeyDataLoader(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final void onResult(CallbackResult callbackResult) {
        if (!callbackResult.cancelled) {
            try {
                AdInfo adInfo;
                // The 6 and 5 are initial capacities only; the lists grow as products are parsed.
                ArrayList rechargeGoods = new ArrayList(6);
                ArrayList mealGoods = new ArrayList(5);
                boolean isUpToDate = false;
                String cached = FileUtils.readFile(PathType.USER, PathOption.Text, CacheKeys.get("RechargeGoodsData"));
                // Cached data is shown first, so the screen fills before the fetch returns;
                // isUpToDate becomes true once meal goods have been sent.
                if (ResponseChecker.isValid(cached, true)) {
                    adInfo = new AdInfo();
                    ResponseParser.parseProducts(PrefsUtil.toJson(cached), adInfo, rechargeGoods, mealGoods);
                    this.mainMomey.postMessage(adInfo);
                    if (rechargeGoods.size() > 0) {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(5, 1, 0, rechargeGoods));
                    }
                    if (mealGoods.size() > 0) {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(3, mealGoods));
                        isUpToDate = true;
                    }
                }
                // The cached text and the isUpToDate flag go to fetchGoods, and message 1 then
                // hides the progress bar and shows the current tab whatever the fetch returned.
                CallbackResult fetched = ResponseParser.fetchGoods(cached, isUpToDate);
                MainMomey.getHandler(this.mainMomey).sendEmptyMessage(1);
                if (((Boolean) fetched.success).booleanValue()) {
                    adInfo = (AdInfo) fetched.extra;
                    this.mainMomey.postMessage(adInfo);
                    // On success, data holds two lists: index 0 the recharge goods and index 1 the
                    // meal goods, and the meal list replaces the cached one for the icon pass
                    // below.
                    Object[] lists = (Object[]) fetched.data;
                    ArrayList fetchedRechargeGoods = (ArrayList) lists[0];
                    mealGoods = (ArrayList) lists[1];
                    if (fetchedRechargeGoods == null || fetchedRechargeGoods.size() <= 0) {
                        this.mainMomey.lastRefreshTime = 0;
                    } else {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(5, 1, 0, fetchedRechargeGoods));
                    }
                    if (mealGoods != null && mealGoods.size() > 0) {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(3, mealGoods));
                        isUpToDate = true;
                    }
                } else if (fetched.extra != null && fetched.extra.equals(true)) {
                    this.mainMomey.lastRefreshTime = 0;
                }
                // Icons are cached one by one while the screen still reports a pending load; each
                // call that returns non-zero sends message 2 so the list redraws with that icon.
                if (isUpToDate) {
                    Iterator it = mealGoods.iterator();
                    while (it.hasNext()) {
                        ProductInfo rechargeItem = (ProductInfo) it.next();
                        if (!MainMomey.isPendingLoad(this.mainMomey)) {
                            break;
                        } else if (ResponseParser.cacheImage(rechargeItem.icon, 0) != 0) {
                            MainMomey.getHandler(this.mainMomey).sendEmptyMessage(2);
                        }
                    }
                }
            } catch (Exception e) {
                this.mainMomey.lastRefreshTime = 0;
                Logger.log(e);
            }
            // Reached after both success and a caught exception, so a non-cancelled load always
            // clears the busy flag.
            this.mainMomey.refreshing = false;
        }
    }
}
