/*
 * Runnable that, when run, calls CallStateHelper.refresh(); the UiCallMain handed to the
 * constructor is kept in a field that run does not read.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class CallStateRefreshTask implements Runnable {
    final UiCallMain uiCallMain;

    public CallStateRefreshTask(UiCallMain uiCallMain) {
        this.uiCallMain = uiCallMain;
    }

    @Override
    public final void run() {
        CallStateHelper.refresh();
    }
}
