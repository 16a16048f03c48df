package unnamed;

import com.evsafen.voip.appUi.activity.MainMomey;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Posts cached products first, then the second result's lists, to the screen handler. refreshing
 * is cleared at the end, even after an exception.
 */
public final class MainMomeyDataLoader implements DataLoadListener {
    final MainMomey mainMomey;

    public MainMomeyDataLoader(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final void onResult(CallbackResult callbackResult) {
        // A cancelled result leaves refreshing untouched.
        if (!callbackResult.cancelled) {
            try {
                AdInfo adInfo;
                ArrayList arrayList = new ArrayList(6);
                ArrayList arrayList2 = new ArrayList(5);
                boolean isUpToDate = false;
                String readFile = FileUtils.readFile(PathType.USER, PathOption.Text, CacheKeys.get("RechargeGoodsData"));
                // The cached file fills the screen before the second result arrives, so content
                // shows without waiting.
                if (ResponseChecker.isValid(readFile, true)) {
                    adInfo = new AdInfo();
                    ResponseParser.parseProducts(PrefsUtil.toJson(readFile), adInfo, arrayList, arrayList2);
                    this.mainMomey.postMessage(adInfo);
                    if (arrayList.size() > 0) {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(5, 1, 0, arrayList));
                    }
                    if (arrayList2.size() > 0) {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(3, arrayList2));
                        isUpToDate = true;
                    }
                }
                // Runs even when the cache is invalid. isUpToDate says whether cached items
                // already reached the list.
                CallbackResult fetchAuthInfo = ResponseParser.fetchAuthInfo(readFile, isUpToDate);
                // Message 1 goes out before success is checked, so the progress bar hides and the
                // tab shows on failure too.
                MainMomey.getHandler(this.mainMomey).sendEmptyMessage(1);
                if (((Boolean) fetchAuthInfo.success).booleanValue()) {
                    adInfo = (AdInfo) fetchAuthInfo.extra;
                    this.mainMomey.postMessage(adInfo);
                    Object[] objArr = (Object[]) fetchAuthInfo.data;
                    ArrayList arrayList3 = (ArrayList) objArr[0];
                    arrayList2 = (ArrayList) objArr[1];
                    if (arrayList3 == null || arrayList3.size() <= 0) {
                        // lastRefreshTime 0 lets MainMomeyReceiver start a new refresh on
                        // broadcast 5007.
                        this.mainMomey.lastRefreshTime = 0;
                    } else {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(5, 1, 0, arrayList3));
                    }
                    if (arrayList2 != null && arrayList2.size() > 0) {
                        MainMomey.getHandler(this.mainMomey).sendMessage(MainMomey.getHandler(this.mainMomey).obtainMessage(3, arrayList2));
                        isUpToDate = true;
                    }
                } else if (fetchAuthInfo.extra != null && fetchAuthInfo.extra.equals(true)) {
                    this.mainMomey.lastRefreshTime = 0;
                }
                // Images are cached only for the last posted item list. The loop stops once
                // isPendingLoad is false, and each cached image sends message 2.
                if (isUpToDate) {
                    Iterator it = arrayList2.iterator();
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
                // Any exception resets lastRefreshTime so a later 5007 broadcast can retry.
                this.mainMomey.lastRefreshTime = 0;
                Logger.log(e);
            }
            this.mainMomey.refreshing = false;
        }
    }
}
