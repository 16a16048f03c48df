/*
 * Action callback for the money screen. Action code 0 means an item was picked, with extra holding
 * its Integer position in the list adapter; the item found there is serialized and sent to the
 * pay-type selection page. Any other code makes the meal list visible, but only while tab 1 is
 * current; MainMomeyHandler sends code 1 after it swaps in new meal items.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.MainMomey;

public final class MainMomeyActionListener implements ActionCallback {
    final MainMomey mainMomey;

    public MainMomeyActionListener(MainMomey mainMomey) {
        this.mainMomey = mainMomey;
    }

    @Override
    public final void onAction(int actionCode, Object extra) {
        if (actionCode == 0) {
            ProductInfo rechargeItem = MainMomey.getListAdapter(this.mainMomey).getItemAt((Integer) extra);
            if (rechargeItem != null) {
                Navigator.go(PageType.VPayTypeSelect, this.mainMomey, ContactIntents.payIntent(PrefsUtil.serialize(rechargeItem)));
                return;
            }
            return;
        }
        if (this.mainMomey.currentTab == 1) {
            MainMomey.getMealList(this.mainMomey).setVisibility(View.VISIBLE);
        }
    }
}
