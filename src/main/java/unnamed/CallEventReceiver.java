/*
 * Relays call results to the active session: on the notify action with a code extra present, it
 * passes the code and optional message to the current VoipSession listener, if one exists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class CallEventReceiver extends BRExt {

    public CallEventReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BRExt.ACTION_NOTIFY.equals(intent.getAction())) {
            int nofince = intent.getIntExtra("nofince", -1);
            // A missing extra reads as -1, so such intents are ignored.
            if (nofince != -1) {
                if (VoipSession.instance != null && VoipSession.instance.listener != null) {
                    String msg = intent.getStringExtra("msg");
                    VoipSession.instance.listener.onResult(nofince, msg);
                }
            }
        }
    }

}
