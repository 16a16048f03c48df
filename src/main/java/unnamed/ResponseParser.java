/*
 * Converts server responses into app data. fetchGoods queries the product config and hands its
 * JSON to parseProducts, which fills the banner info and splits products into coin and gift lists.
 * Other helpers cache a remote image by key and build the rate list.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseParser {

    /**
     * Returns 0 when no key is derived or download or saving fails, 1 when the image was
     * downloaded and saved, and 2 when a file for the key already exists.
     */
    public static int cacheImage(String url, int quality) {
        int ret = 0;
        String key = FileUtils.keyFor(url);
        if (!StringUtils.isEmpty(key)) {
            if (FileUtils.find(PathType.USER, PathOption.Image, key, true) == null) {
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.url = url;
                Bitmap image = downloadTask.fetchBitmap();
                if (image != null && !image.isRecycled()) {
                    // 缓存图片
                    if (FileUtils.saveBitmap(image, FileUtils.pathOf(PathType.USER, PathOption.Image, key), quality)) {
                        ret = 1;
                    }
                    try {
                        // Recycled after the save attempt whether or not it succeeded, freeing its
                        // pixel memory.
                        image.recycle();
                    } catch (Exception e) {
                    }
                }
            } else {
                ret = 2;
            }
        }
        return ret;
    }

    /**
     * Returns null when "ratelist" is missing or empty. Items that are not objects are skipped,
     * and absent fields stay null.
     */
    public static ArrayList parseRateList(JSONObject jsonobj) {
        JSONArray ratearr = PrefsUtil.getArray(jsonobj, "ratelist");
        if (ratearr != null && ratearr.length() > 0) {
            ArrayList list = new ArrayList(ratearr.length());
            for (int i = 0; i < ratearr.length(); i++) {
                JSONObject jobj = PrefsUtil.getItem(ratearr, i);
                if (jobj != null) {
                    Tariff r = new Tariff();
                    r.code = PrefsUtil.getString(jobj, "zone", null);
                    r.name = PrefsUtil.getString(jobj, "country", null);
                    r.englishName = PrefsUtil.getString(jobj, "encountry", null);
                    r.money = PrefsUtil.getString(jobj, "price", null);
                    list.add(r);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * On success, extra holds the AdInfo and data holds {coin, gift}. A parse exception returns
     * the initial unsuccessful pair. Otherwise data carries the error or response info, and extra
     * is a Boolean failure flag.
     */
    public static CallbackResult fetchGoods(String cached, boolean conditional) {
        boolean failed = false;
        CallbackResult pair = new CallbackResult(Boolean.valueOf(false));
        HttpResult resp = HttpConfig.query(conditional);
        if (resp.ok) {
            if (resp.hasData()) {
                try {
                    AdInfo commInfo = new AdInfo();
                    ArrayList coin = new ArrayList(5);
                    ArrayList gift = new ArrayList(3);
                    parseProducts(resp.getJson(), commInfo, coin, gift);
                    if (!SignVerifier.isSame(cached, resp.info)) {
                        resp.discard(true);
                    }
                    pair.extra = commInfo;
                    pair.data = new Object[] { coin, gift };
                    pair.success = true;
                    return pair;
                } catch (Exception e) {
                    resp.discard(true);
                    return pair;
                }
            }
            resp.discard(true);
            pair.data = resp.getError();
        } else {
            pair.data = resp.info;
            // HTTP 304 (not modified) is not treated as a failure, so extra stays false; any other
            // non-ok status sets it true.
            if (resp.statusCode != 304) {
                failed = true;
            }
        }
        pair.extra = failed;
        return pair;
    }

    /**
     * Appends to the caller's lists and always returns true. As a side effect it stores "paymark"
     * in the app_info preferences, -1 when absent.
     */
    public static boolean parseProducts(JSONObject jobj, AdInfo comminfo, ArrayList coin, ArrayList gift) {
        ProductInfo pinfo = null;
        JSONObject cfg = PrefsUtil.getObject(jobj, "comminfo");
        // The banner is enabled only when status is 1 and it has a non-empty url and a positive
        // height (default 50).
        if (1 == PrefsUtil.getInt(cfg, "status", 0)) {
            comminfo.enabled = true;
            comminfo.url = PrefsUtil.getString(cfg, "url", null);
            comminfo.height = PrefsUtil.getInt(cfg, "height", 50);
            if (comminfo.height <= 0 || StringUtils.isEmpty(comminfo.url)) {
                comminfo.enabled = false;
            }
        }
        PrefsHelper.putInt("app_info", "paymark", PrefsUtil.getInt(jobj, "paymark", -1));
        JSONArray arr = PrefsUtil.getArray(jobj, "productlist");
        if (arr != null && arr.length() > 0) {
            long puid;
            for (int i = 0, size = arr.length(); i < size; i++) {
                JSONObject jpo = PrefsUtil.getItem(arr, i);
                if (jpo != null) {
                    puid = PrefsUtil.getLong(jpo, "id");
                    // Items without a positive id are skipped.
                    if (puid > 0) {
                        pinfo = new ProductInfo();
                        // "privilege" mode maps to 1 and goes to the gift list; any other mode
                        // goes to coin.
                        pinfo.mode = "privilege".equals(PrefsUtil.getString(jpo, "mode", null)) ? 1 : 0;
                        pinfo.id = puid;
                        pinfo.defaultProduct = (1 == PrefsUtil.getInt(jpo, "id", 0));
                        pinfo.icon = PrefsUtil.getString(jpo, "ico", null);
                        pinfo.image = PrefsUtil.getString(jpo, "image", null);
                        pinfo.people = PrefsUtil.getString(jpo, "people", null);
                        pinfo.original = PrefsUtil.getString(jpo, "original", null);
                        pinfo.payType = PrefsUtil.getString(jpo, "paytype", null);
                        pinfo.intro = PrefsUtil.getString(jpo, "intro", null);
                        pinfo.content = PrefsUtil.getString(jpo, "content", null);
                        pinfo.money = PrefsUtil.getString(jpo, "money", null);
                        // Title and color strings are split on the "@|@" separator into arrays.
                        pinfo.titles = StringUtils.split(PrefsUtil.getString(jpo, "title", null), "@|@");
                        pinfo.colors = StringUtils.split(PrefsUtil.getString(jpo, "color", null), "@|@");
                        pinfo.tags = PrefsUtil.getString(jpo, "tags", null);
                        pinfo.hotColor = PrefsUtil.getString(jpo, "hotcolor", null);
                        pinfo.infoColor = PrefsUtil.getString(jpo, "infocolor", null);
                        pinfo.url = PrefsUtil.getString(jpo, "url", null);
                        pinfo.payInfo = PrefsUtil.getString(jpo, "payinfo", null);
                    } else {
                        pinfo = null;
                    }
                    if (pinfo != null) {
                        if (pinfo.mode == 1) {
                            gift.add(pinfo);
                        } else {
                            coin.add(pinfo);
                        }
                    }
                }
            }
        }
        return true;
    }

}
