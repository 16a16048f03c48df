package unnamed;

import com.evsafen.voip.appUi.activity.UiCallMain;

public final class UiCallMainTask implements Runnable {
    final UiCallMain uiCallMain;

    public UiCallMainTask(UiCallMain uiCallMain) {
        this.uiCallMain = uiCallMain;
    }

    @Override
    public final void run() {
        // Ignores the held UiCallMain and only refreshes the shared call state.
        CallStateHelper.refresh();
    }
}
