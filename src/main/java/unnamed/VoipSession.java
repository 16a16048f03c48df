/*
 * Manages one login session that reports its outcome as a numeric code with an optional message.
 * init() releases any previous session, creates a new one and registers a CallEventReceiver.
 * login() authenticates, and notifyResult broadcasts the code, which the receiver hands to the
 * session listener. release() clears credentials and listener and unregisters the receiver.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;

import com.evsafen.voip.platform.BRExt;

public class VoipSession {

    static VoipSession instance = null;
    public static boolean busy = false;

    public static boolean finished = false;

    public static VoipSession getInstance() {
        return instance;
    }

    public static VoipSession init(ResultListener cb) {
        release();
        instance = new VoipSession();
        // With started true, results travel by broadcast rather than a direct listener call.
        instance.started = true;
        instance.listener = cb;
        // prepare system
        if (instance.receiver == null) {
            instance.receiver = new CallEventReceiver();
            IntentFilter intfilter = new IntentFilter(BRExt.ACTION_NOTIFY);
            intfilter.setPriority(100);
            AppContext.context.registerReceiver(instance.receiver, intfilter);
        }
        return instance;
    }

    boolean started = false;
    CallEventReceiver receiver = null;

    public ResultListener listener = null;

    /**
     * Codes outside 1 to 4 become 2; for example, 0 or 7 is sent as 2. It clears busy before
     * reporting and uses the current instance, so init must have run.
     */
    private static void notifyResult(int nofince, String msg) {
        if (nofince <= 0 || nofince > 4)
            nofince = 2;
        busy = false;
        if (instance.started) {
            Intent intent = new Intent(BRExt.ACTION_NOTIFY);
            intent.putExtra("nofince", nofince);
            if (msg != null)
                intent.putExtra("msg", msg);
            BRExt.broadcast(AppContext.context, intent);
        } else if (instance.listener != null) {
            instance.listener.onResult(nofince, msg);
        }
    }

    public static void release() {
        if (instance != null) {
            try {
                instance.account = null;
                instance.password = null;
                instance.listener = null;
                if (instance.receiver != null) {
                    AppContext.context.unregisterReceiver(instance.receiver);
                    instance.receiver = null;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
            instance = null;
        }
    }

    public String account = null;
    public String password = null;

    /**
     * Reports 1 on success, 4 when doService is set and the failure extra equals 104, and 2 for
     * any other failure.
     */
    public final boolean login(String acc, String pwd, boolean doService) {
        busy = true;
        finished = false;
        account = acc;
        password = pwd;
        CallbackResult result = AccountAuth.login(account, password, true, true, true);
        if ((Boolean) result.success) {
            notifyResult(1, null);
            if (doService) {
                LoginState loginState = (LoginState) result.data;
                long lastCheck = PrefsStore.getLong(PrefsStore.forUser(loginState.user), "checkOpenServer");
                long now = System.currentTimeMillis();
                // Runs the open-server check at most once an hour per user. Example: a check 30
                // minutes ago is skipped, while a stored 0 always runs it.
                if (now - (3600000 + lastCheck) > 0) {
                    AccountAuth.checkOpenServer();
                    PrefsStore.putLong(PrefsStore.forUser(loginState.user), "checkOpenServer", System.currentTimeMillis());
                }
            }
            // Refreshes calls after any successful login, whether or not doService is set.
            CallManager.refresh();
        } else {
            if (doService && result.extra != null && result.extra.equals(104)) {
                notifyResult(4, result.data.toString());
            } else {
                notifyResult(2, result.data.toString());
            }
        }
        return (Boolean) result.success;
    }

}
