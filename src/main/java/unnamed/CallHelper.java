/*
 * Collects call, SMS and preference helpers used by the dialer screens. The call path runs from
 * the public startCall methods through prepareCall, which normalizes the country prefix and adds
 * the local area code. It then reaches placeCall, which checks account and network state and picks
 * a dial mode from AppContext.callStyle. When the area code is missing, SetCodeDialogListener and
 * SetCodeCallback re-enter placeCall later, while CallChoiceListener and DialConfirmListener
 * handle the other dialogs. The remaining methods read and write values under the "app_info"
 * preference group or through Settings.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lovecall.packet.R;

import java.util.ArrayList;

public final class CallHelper {

    public static String pendingNumber = null;

    /**
     * Reads the quick-dial slot for index as written by saveFashCallInfo; an unset slot passes
     * null to FashCallInfo.explainData.
     */
    public static FashCallInfo getFashCallInfo(int index) {
        return FashCallInfo.explainData(PrefsHelper.getString("app_info", "dial_fash_call_index" + index, null));
    }

    /**
     * Returns null when nothing has been saved, since the default value is empty.
     */
    public static SongInfo getSongInfo() {
        String value = PrefsHelper.getString("app_info", "thesongInfo", "");
        if (!StringUtil.isEmpty(value)) {
            return (SongInfo) PrefsUtil.fromJson(value, SongInfo.class);
        }
        return null;
    }

    public static void sendSms(Context context, String number) {
        sendSmsWithDefaultBody(context, number, null);
    }

    /**
     * A null or empty body is replaced by the share text followed by the share link, so sendSms
     * always sends that text.
     */
    private static void sendSmsWithDefaultBody(Context context, String number, String body) {
        if (StringUtil.isEmpty(body)) {
            sendSmsWithBody(context, number, PrefsHelper.getShareText() + PrefsHelper.getShareLink());
        } else {
            sendSmsWithBody(context, number, body);
        }
    }

    /**
     * With no numbers, a notice is shown for 2000 ms and the callback is not run. Otherwise all
     * numbers go into one SMS, joined by commas, and the callback gets result 0 once the SMS
     * screen has been started. Any exception is caught and dropped.
     */
    public static void inviteContacts(Context context, String body, ArrayList numbers, ResultListener callback) {
        try {
            if (numbers == null || numbers.size() <= 0) {
                new LoadingDialog(context, false).setText(R.string.invite_contact_select_send_num_empty).show(2000L);
                return;
            }
            sendSmsWithDefaultBody(context, StringUtil.join(numbers, ","), body);
            callback.onResult(0, null);
        } catch (Exception e) {
        }
    }

    /**
     * Calls the default number from PhoneUtils with no prefix, going through the same prefix and
     * area-code handling as other calls.
     */
    public static void startCallDefault(Object activity) {
        prepareCall(activity, null, PhoneUtils.defaultNumber, null, PhoneUtils.defaultExtra, false);
    }

    public static void startCallToNumber(Object activity, String prefix, String phoneNumber) {
        startCallWithOptions(activity, prefix, phoneNumber, null, null, false);
    }

    public static void startCallWithTag(Object activity, String prefix, String phoneNumber, String extra) {
        startCallWithOptions(activity, prefix, phoneNumber, null, extra, false);
    }

    public static void startCallWithOptions(Object activity, String prefix, String phoneNumber, String contactName, String extra, boolean autoDial) {
        prepareCall(activity, prefix, phoneNumber, contactName, extra, autoDial);
    }

    /**
     * Prefix and number arrive already normalized by prepareCall or by the area-code callbacks.
     * Special numbers skip the account and network checks. callMode and extraParam go straight
     * into the call intents.
     */
    static void placeCall(Object owner, String prefix, String phoneNumber, String contactName, String extra, boolean autoDial, int callMode, String extraParam) {
        Activity activity = (Activity) owner;
        boolean isSpecialNumber = PhoneUtils.isSpecialNumber(phoneNumber);
        if (!isSpecialNumber) {
            // Without a prefix and without an account, the user is sent to the property page with
            // type 5 and no call is made.
            if (StringUtil.isEmpty(prefix) && !UserState.hasAccount()) {
                Intent intent = new Intent();
                intent.putExtra("type", 5);
                Navigator.start(PageType.AProperty, activity, intent);
                return;
            }

            // When offline, the user may fall back to the system dialer through
            // DialConfirmListener; a cancel ends the attempt.
            if (!NetworkUtil.isConnected()) {
                ActionDialog dialog = new ActionDialog(activity);
                dialog.setTitle(R.string.diao_title_string);
                dialog.setMessage(R.string.dial_not_app_to_system);
                dialog.setButtons(DialogButtons.OK_CANCEL, new DialConfirmListener(activity, phoneNumber));
                dialog.show();
                return;
            }
        }

        // autoDial forces mode 0, so calls from startCallFromNumber that pass the checks above
        // show the choice dialog. Style values outside 0 to 4 make no call.
        int dialMode = AppContext.callStyle;
        if (autoDial) {
            dialMode = 0;
        }
        switch (dialMode) {
            case 0:
                CallChoiceDialog choiceDialog = new CallChoiceDialog(activity);
                choiceDialog.setListener(new CallChoiceListener(activity, owner, prefix, phoneNumber, contactName, extra, callMode, extraParam));
                choiceDialog.show();
                break;
            case 1:
            case 2:
                // Here dialMode equals AppContext.callStyle, since autoDial would have made it 0.
                // Mode 1 is a guarded direct call; mode 2 is a callback with no guard.
                if (AppContext.callStyle == 1) {
                    if (CallGuard.canStart(activity, owner.getClass())) {
                        Intent intent = ContactIntents.forDirectCall(prefix, phoneNumber, contactName, extra, false, callMode, extraParam, 0);
                        Navigator.start(PageType.ACallMain, activity, intent);
                    }
                } else {
                    Intent intent = ContactIntents.forCallback(prefix, phoneNumber, contactName, extra, callMode, extraParam);
                    Navigator.start(PageType.ACallMain, activity, intent);
                }
                break;
            case 3:
            case 4:
                if (CallGuard.canStart(activity, owner.getClass())) {
                    // Mode 4 passes call type 4 to the intent and mode 3 passes 0; the start time
                    // is 0.
                    Intent intent = ContactIntents.forCall(prefix, phoneNumber, contactName, Long.valueOf(0L), null, dialMode == 4 ? 4 : 0, callMode, extraParam, 0);
                    Navigator.start(PageType.ACallMain, activity, intent);
                }
                break;
        }
    }

    /**
     * Saves the tip text first, but only the count write decides the result.
     */
    public static boolean saveRecordTip(int recordContactCount, String recordTip) {
        PrefsHelper.putString("app_info", "recordmoneyTip", recordTip);
        return PrefsHelper.putInt("app_info", "recordContact", recordContactCount);
    }

    /**
     * Stores timeoutMillis shifted by the time passed since callStartTime; both branches add
     * currentTime minus callStartTime. Example: start 1000, now 1500 and timeout 3000 store 3500.
     * A zero timeout is stored as 0 unchanged.
     */
    public static boolean saveCallTimeout(long callStartTime, long timeoutMillis) {
        if (timeoutMillis != 0L) {
            long currentTime = System.currentTimeMillis();
            if (currentTime != callStartTime) {
                if (currentTime - callStartTime > 0L) {
                    timeoutMillis += currentTime - callStartTime;
                } else {
                    timeoutMillis -= callStartTime - currentTime;
                }
            }
        }
        return Settings.putLong(Settings.prefs(), "call_timerout", timeoutMillis);
    }


    /**
     * A null entry clears slot index by storing an empty string. A non-null entry is stored under
     * the slot in its own m_number, and index is not used. Serialization errors are dropped and
     * return false.
     */
    public static boolean saveFashCallInfo(FashCallInfo fashCallInfo, int index) {
        boolean result = false;
        if (fashCallInfo == null) {
            result = PrefsHelper.putString("app_info", "dial_fash_call_index" + index, "");
        } else {
            try {
                String data = PrefsUtil.toJson(fashCallInfo);
                if (!StringUtil.isEmpty(data)) {
                    result = PrefsHelper.putString("app_info", "dial_fash_call_index" + fashCallInfo.m_number, data);
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    public static boolean saveSongInfo(SongInfo songInfo) {
        String json = PrefsUtil.toJson(songInfo);
        if (StringUtil.isEmpty(json)) {
            return false;
        }
        return PrefsHelper.putString("app_info", "thesongInfo", json);
    }

    public static boolean saveDisplayPrice(String price) {
        return PrefsHelper.putString("app_info", "displayprice", price);
    }

    public static boolean setCallSuper(boolean enable) {
        return PrefsHelper.putBoolean("app_info", "call_super", enable);
    }

    public static String getRecordMoneyTip() {
        return PrefsHelper.getString("app_info", "recordmoneyTip", "");
    }

    /**
     * Starts the platform CALL action for tel: plus the number in a new task; when no activity
     * handles it, ActivityUtils.onCallFailed is called.
     */
    public static void dialDirect(Context ctx, String number) {
        try {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + number));
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ActivityUtils.onCallFailed(ctx);
        }
    }

    private static void sendSmsWithBody(Context ctx, String number, String body) {
        try {
            // On platform levels up to DONUT, commas between numbers become semicolons; newer
            // levels keep the commas joined by inviteContacts.
            String normalized = AppContext.sdkVersion <= Build.VERSION_CODES.DONUT ? number.replace(",", ";") : number;
            Uri uri = Uri.parse("smsto:" + normalized);
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (body != null) {
                intent.putExtra("sms_body", body);
            }
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            try {
                ActionDialog dialog = new ActionDialog(ctx);
                dialog.setMessage(R.string.doesnot_support_sms);
                dialog.setCancelable(true);
                dialog.setButtons(DialogButtons.OK, null);
                dialog.show();
            } catch (Exception ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Passes autoDial true, so placeCall skips the configured mode and goes to the choice dialog
     * once its checks pass.
     */
    public static void startCallFromNumber(Object owner, String phoneNumber, String contactName) {
        startCallWithOptions(owner, null, phoneNumber, contactName, null, true);
    }

    private static void prepareCall(Object owner, String prefix, String phoneNumber, String contactName, String extra, boolean autoDial) {
        Activity ctx = (Activity) owner;
        // "+00" and "00" become a leading "+"
        String normalizedPrefix;
        if (prefix == null) {
            normalizedPrefix = null;
        } else if (prefix.startsWith("+00")) {
            normalizedPrefix = "+" + prefix.substring(3);
        } else if (prefix.startsWith("00")) {
            normalizedPrefix = "+" + prefix.substring(2);
        } else {
            normalizedPrefix = prefix;
        }

        String dialNumber;
        // True when the normalized prefix is null, empty or China's ("+86", "0086", "+0086").
        // Any other prefix dials the number unchanged.
        boolean isDomestic = !(!StringUtil.isEmpty(normalizedPrefix)
                && (!normalizedPrefix.startsWith("+86") && !normalizedPrefix.startsWith("0086")
                && !normalizedPrefix.startsWith("+0086")));

        // Domestic local numbers of length 3, 5, 7 or 8 that do not start with 0 get the area code
        // prepended; for example, area code "010" and "12345678" dial "01012345678". Foreign
        // prefixes dial the number unchanged.
        if (isDomestic) {
            if (!PhoneUtils.isSpecialNumber(phoneNumber)
                    && (phoneNumber.length() == 3 || phoneNumber.length() == 5
                    || phoneNumber.length() == 7 || phoneNumber.length() == 8)
                    && !phoneNumber.startsWith("0")) {
                // Local numbers need the area code in front
                if (AppContext.areaCode.equals("")) {
                    // With no area code set, the user is asked to set one; SetCodeDialogListener
                    // later calls placeCall with or without it, and this call stops here.
                    ActionDialog dialog = new ActionDialog(ctx);
                    dialog.setMessage(R.string.call_telnet_number_setcode);
                    dialog.setButtons(DialogButtons.OK_CANCEL, new SetCodeDialogListener(ctx, phoneNumber, owner, normalizedPrefix, contactName, extra, autoDial));
                    dialog.show();
                    return;
                }
                dialNumber = AppContext.areaCode + phoneNumber;
            } else {
                // An 11-digit number starting with 0 is passed to NumberChecker.check before being
                // dialed as given.
                if (phoneNumber.length() == 11 && phoneNumber.startsWith("0")) {
                    NumberChecker.check(phoneNumber);
                }
                dialNumber = phoneNumber;
            }
        } else {
            dialNumber = phoneNumber;
        }
        // Calls from here always use call mode 0 and no extra parameter.
        placeCall(owner, normalizedPrefix, dialNumber, contactName, extra, autoDial, 0, null);
    }


    public static boolean setShowNumberStatus(boolean checkCallerIdOverlay) {
        return Settings.putBoolean("call_show_number_status", checkCallerIdOverlay);
    }

    /**
     * Defaults to 2 when no count has been saved.
     */
    public static int getRecordContact() {
        return PrefsHelper.getInt("app_info", "recordContact", 2);
    }

    public static boolean setAutoBusyShowNumber(boolean autoEnable) {
        return Settings.putBoolean("call_show_number_auto_busy", autoEnable);
    }

    public static boolean isCallSuperSaved() {
        return PrefsHelper.getBoolean("app_info", "call_super", false);
    }

    public static boolean setCallbackPhoneAuto(boolean autoDefault) {
        return Settings.putBoolean("call_callbackphone_auto", autoDefault);
    }

    public static boolean isSfInputSet() {
        return Settings.getBoolean("sf_input", false);
    }

    public static boolean clearSfInput() {
        return Settings.putBoolean("sf_input", false);
    }

    public static boolean isShowNumberStatus() {
        return Settings.getBoolean("call_show_number_status", false);
    }

    /**
     * Unlike the other Settings flags here, this one defaults to true.
     */
    public static boolean isCallbackPhoneAutoDefault() {
        return Settings.getBoolean("call_callbackphone_auto", true);
    }

    /**
     * Falls back to a fixed price text when no price has been saved.
     */
    public static String getDisplayPrice() {
        return PrefsHelper.getString("app_info", "displayprice", "8\u5143/\u6708");
    }

    /**
     * Reads the value stored by saveCallTimeout.
     */
    public static long getCallTimeout() {
        return Settings.getLong(Settings.prefs(), "call_timerout");
    }

    /**
     * Quick-dial slots 1 to 9 fill array positions 0 to 8; empty slots stay null.
     */
    public static FashCallInfo[] getFashCallInfos() {
        FashCallInfo[] result = new FashCallInfo[9];
        for (int i = 1; i <= 9; i++) {
            String data = PrefsHelper.getString("app_info", "dial_fash_call_index" + i, null);
            if (!StringUtil.isEmpty(data)) {
                result[i - 1] = FashCallInfo.explainData(data);
            }
        }
        return result;
    }
}
