/*
 * Receiver for ACTION_MAIN_MOMEY broadcasts. Only code 5007 is handled: it starts a money-screen
 * refresh when none is running and lastRefreshTime is 0. MainMomeyDataLoader clears refreshing
 * when it finishes and resets lastRefreshTime to 0 after a failed or empty fetch, so this
 * broadcast retries only after such an outcome.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.platform.BRExt;

public final class MainMomeyReceiver extends BroadcastReceiver {
    final MainMomey mainMomey;

    public MainMomeyReceiver(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.ACTION_MAIN_MOMEY)) {
            switch (intent.getIntExtra("nofince", -1)) {
                case 5007:
                    if (!(Boolean) this.mainMomey.refreshing && this.mainMomey.lastRefreshTime == 0) {
                        MainMomey.triggerRefresh(this.mainMomey);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
