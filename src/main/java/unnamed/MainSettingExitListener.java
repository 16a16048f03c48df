/*
 * Action callback that ignores its code and extra. It dispatches the recharge action, passes
 * action 8 with false to the settings screen's own action callback, and then closes the screen, in
 * that order.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.MainSetting;

public final class MainSettingExitListener implements ActionCallback {
    final MainSetting mainSetting;

    public MainSettingExitListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public final void onAction(int actionCode, Object extra) {
        UiNavigator.dispatchAction(this.mainSetting, UiAction.ui_recharge, null, null);
        MainSetting.getActionCallback(this.mainSetting).onAction(8, Boolean.valueOf(false));
        this.mainSetting.finish();
    }
}
