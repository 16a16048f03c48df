/*
 * Classifies the current APN into a two-element array of a type code and a name. getApnInfo reads
 * the preferred APN row through queryPreferredApn and maps its name by substring to code "1", "2"
 * or "3". When no row is found, it falls back to the default proxy host. parseApnType runs a
 * similar substring test on a name the caller passes in, but returns null for names it does not
 * match.
 */
package unnamed;

import android.database.Cursor;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

public final class ApnHelper
{
    public static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");
    /**
     * Queried with a projection of _id, apn, numeric and mnc, and only the first row is read.
     */
    public static final Uri PREFER_APN_URI =
            Uri.parse("content://telephony/carriers/preferapn");

    /**
     * 获取APN配置信息
     */
    public static String[] getApnInfo() {
        // Null here means no preferred row was found or the query threw.
        String[] strings = queryPreferredApn();
        if (strings == null) {
            // 备用方式获取
            try {
                String host = Proxy.getDefaultHost();
                // An empty host leaves strings null, so the caller gets null when both sources
                // fail.
                if (!TextUtils.isEmpty(host)) {
                    // Only this exact host gives ctwap; any other non-empty host gives cnwap, both
                    // with code "2".
                    if ("10.0.0.200".equals(host)) {
                        strings = new String[2];
                        strings[0] = "2";
                        strings[1] = "ctwap";
                    } else {
                        strings = new String[2];
                        strings[0] = "2";
                        strings[1] = "cnwap";
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            if(strings.length>0&&strings[0]!=null){
                String apnLower = strings[0].toLowerCase();
                // The 3gnet and internet test runs first and maps to {"3", "3g"}, unlike
                // parseApnType, which maps the same names to "1". For example, "3GNET" becomes
                // {"3", "3g"}.
                if (apnLower.contains("3gnet") || apnLower.contains("internet")) {
                    strings = new String[2];
                    strings[0] = "3";
                    strings[1] = "3g";
                } else if (apnLower.contains("cmnet") ||
                        apnLower.contains("uninet") ||
                        apnLower.contains("#777") ||
                        apnLower.contains("ctnet")) {
                    strings = new String[2];
                    strings[0] = "1";
                    strings[1] = apnLower;
                } else if (apnLower.contains("cmwap") ||
                        apnLower.contains("ctwap") ||
                        apnLower.contains("3gwap") ||
                        apnLower.contains("uniwap") ||
                        apnLower.contains("g3wap")){
                    strings = new String[2];
                    strings[0] = "2";
                    strings[1] = apnLower;
                } else {
                    // A name that matches none of the lists also becomes {"3", "3g"}.
                    strings = new String[2];
                    strings[0] = "3";
                    strings[1] = "3g";
                }
            }else{
                // A null APN name gets the same default as an unmatched one.
                strings = new String[2];
                strings[0] = "3";
                strings[1] = "3g";
            }

        }
        return strings;
    }

    /**
     * 解析APN类型
     */
    public static String[] parseApnType(String apn) {
        // Null or empty input returns null, as does a name that matches neither list. For example,
        // "CTWAP" gives {"2", "ctwap"}.
        if (!StringUtil.isEmpty(apn)) {
            String apnLower = apn.toLowerCase();
            if (apnLower.contains("cmnet") ||
                    apnLower.contains("3gnet") ||
                    apnLower.contains("uninet") ||
                    apnLower.contains("#777") ||
                    apnLower.contains("ctnet") ||
                    apnLower.contains("internet")) {
                String[] strings = new String[2];
                strings[0] = "1";
                strings[1] = apnLower;
                return strings;
            } else if (apnLower.contains("cmwap") ||
                    apnLower.contains("ctwap") ||
                    apnLower.contains("3gwap") ||
                    apnLower.contains("uniwap") ||
                    apnLower.contains("g3wap")) {
                String[] strings = new String[2];
                strings[0] = "2";
                strings[1] = apnLower;
                return strings;
            }
        }
        return null;
    }

    /**
     * 查询APN配置信息
     */
    private static String[] queryPreferredApn() {
        String[] apnInfo = null;
        try {
            Cursor cursor = AppContext.context
                    .getContentResolver().query(PREFER_APN_URI,
                            new String[]{"_id", "apn", "numeric", "mnc"},
                            null,
                            null,
                            null);
            if (cursor != null && cursor.moveToFirst()) {
                // Indexes 1 to 3 skip the _id column, so the array holds apn, numeric and mnc in
                // that order; getApnInfo reads only the first.
                apnInfo = new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)};
            }
            // Any exception from the query or the cursor is swallowed and leaves apnInfo null.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ignored) {

        }
        return apnInfo;
    }

}
