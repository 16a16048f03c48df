/*
 * Receiver for ACTION_MAIN_SETTING broadcasts that BRExt's checkIntent accepts. Code 5016
 * refreshes the shown balance and shows tips when the "tips" extra is true; every other code is
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.appUi.activity.MainSetting;
import com.evsafen.voip.platform.BRExt;

public final class MainSettingReceiver extends BRExt {
    final MainSetting mainSetting;

    public MainSettingReceiver(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(BRExt.ACTION_MAIN_SETTING) && checkIntent(intent)) {
            switch (intent.getIntExtra("nofince", -1)) {
                case 5016:
                    MainSetting.refreshBalance(this.mainSetting);
                    if (intent.getBooleanExtra("tips", false)) {
                        MainSetting.showTips(this.mainSetting);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
