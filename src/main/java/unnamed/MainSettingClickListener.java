/*
 * Click handler for the settings screen. The balance button dispatches the recharge action and
 * then closes settings. The back button closes settings, and the title icon opens the property
 * page with the account intent; other views are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainSetting;

public final class MainSettingClickListener implements View.OnClickListener {
    final MainSetting mainSetting;

    public MainSettingClickListener(MainSetting mainSetting) {
        this.mainSetting = mainSetting;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_user_query_accout_money_go:
                UiNavigator.dispatchAction(this.mainSetting, UiAction.ui_recharge, null, null);
                this.mainSetting.finish();
                return;
            case R.id.view_title_back_button:
                this.mainSetting.finish();
                return;
            case R.id.view_title_button_ico:
                Intent intent = ContactIntents.accountIntent();
                Navigator.go(PageType.AProperty, this.mainSetting, intent);
                return;
            default:
                return;
        }
    }
}
