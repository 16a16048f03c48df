/*
 * Click handler for the money screen that maps view ids to actions: the info button opens the data
 * page with argument 6, the meal and recharge buttons switch the screen's tab, and the title icon
 * opens the settings activity. Clicks from any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.lovecall.packet.R;
import com.evsafen.voip.appUi.activity.MainMomey;
import com.evsafen.voip.appUi.activity.MainSetting;

public final class MainMomeyClickListener implements View.OnClickListener {
    final MainMomey mainMomey;

    public MainMomeyClickListener(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_money_info:
                Navigator.go(PageType.VReadData, this.mainMomey, ContactIntents.dataIntent(6));
                return;
            case R.id.ui_main_money_meal:
                this.mainMomey.showMealTab();
                return;
            case R.id.ui_main_money_rechare:
                this.mainMomey.showRechargeTab();
                return;
            case R.id.view_title_button_ico:
                ActivityUtils.openActivity(this.mainMomey, MainSetting.class);
                return;
            default:
                return;
        }
    }
}
